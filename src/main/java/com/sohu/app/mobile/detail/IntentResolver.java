/*
 * Declares a serializable callback whose implementer is handed an Intent through onAction,
 * together with extra keys and action names for carrying episode-switch data in that Intent.
 */
package com.sohu.app.mobile.detail;

import android.content.Intent;

import java.io.Serializable;

/**
 * 播放器Activity内部Fragment切换集数所用数据
 *
 */
public interface IntentResolver extends Serializable{

    /**
     *
     * 切换视频数据
     */
    public static final String KEY_VID = "vid";
    /**
     * 切换视频所用到的参数
     */
    public static final String KEY_SEARCHVIDEO = "searchvideo";
    /**
     * 切换实例名
     */
    public static final String KEY_ORDER = "order";

    /**
     * Action strings an implementer can match against the Intent's action.
     */
    public static final String ACTION_CHANGE_SERIES = "change_series";
    public static final String ACTION_CHANGE_VIDEO = "change_video";

    public static final String NEW_PLAY_DATA = "NEW_PLAY_DATA";


    /**
     * Implementers receive the whole Intent and decide which keys to read.
     */
    void onAction(Intent intent);
}
