/*
 * Maps each PlayError constant, by its ordinal, to a case number from 1 to 5 for switching over
 * play errors. Constants not set here keep the array's default of 0.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.play.PlayError;

/**
 * PlayError 到 switch 分支序号的映射
 */
final class PlayErrorSwitchMap {
    /**
     * Sized from PlayError.values() when the class is first initialised, so every current ordinal
     * is a valid index.
     */
    static final int[] $SwitchMap$com$sohu$app$play$PlayError = new int[PlayError.values().length];

    static {
        // 枚举项不存在时忽略
        try {
            // Each assignment has its own try, so one missing constant does not stop the
            // assignments after it.
            $SwitchMap$com$sohu$app$play$PlayError[PlayError.ERROR_GET_INFO_FAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sohu$app$play$PlayError[PlayError.ERROR_NO_SUPPORT_VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sohu$app$play$PlayError[PlayError.PLAY_LOCAL_FILE_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sohu$app$play$PlayError[PlayError.SOHU_VIDEO_NETWORK_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sohu$app$play$PlayError[PlayError.SOHU_VIDEO_EMPTY_M3U8_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
