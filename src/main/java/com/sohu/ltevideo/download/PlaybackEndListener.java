/*
 * Callback that ClipsPlayer invokes from seekTo when the target lies at or beyond the total
 * duration.
 */
package com.sohu.ltevideo.download;

public interface PlaybackEndListener {

	/** 播放结束回调方法 */
	void onEnd();

}
