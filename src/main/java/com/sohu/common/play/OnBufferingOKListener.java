/*
 * BufferingOKHandler implements this to clear buffering state and resume playback.
 */
package com.sohu.common.play;

/**
 * 用于通知播放卡顿结束
 */
public interface OnBufferingOKListener {
	public void onBufferingOK(IMediaPlayer mp);
}
