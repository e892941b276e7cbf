/*
 * Callback interface with a single no-argument method; ClipsPlayer stores one through
 * setPlayStateListener.
 */
package com.sohu.ltevideo.download;

public interface PlayStateListener {

	/** 播放状态改变回调方法 */
	void onPlayStateChanged();

}
