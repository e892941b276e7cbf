/*
 * Lifecycle callbacks for start, pause and release, none taking arguments.
 */
package com.sohu.common.play;

/**
 * 播放器生命周期监听
 *
 */
public interface OnPlayerStateListener {

    public void onStart();

    public void onPause();

    public void onRelease();

}
