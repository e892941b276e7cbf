/*
 * Mobile-disabled callback for the flag listener's network check. When mobile data is reported
 * disabled, it goes through both parent listeners to the resolver and sets the auto-upload state
 * to false.
 */
package com.sohu.ltevideo.service.autoupload;

import com.sohu.common.util.MobileDisabledCallback;

/**
 * 网络检查回调 触发时将自动上传状态更新为false。
 */
final class NetworkFailCallback implements MobileDisabledCallback {

    private UploadFlagResultListener parentListener;

    NetworkFailCallback(UploadFlagResultListener listener) {
        parentListener = listener;
    }

    @Override
    public final void onDisabled() {
        parentListener.parentListener.resolver.updateAutoUploadState(false);
    }
}
