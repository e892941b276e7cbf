/*
 * Implemented by BufferingHandler, which first marks the view as buffering.
 */
package com.sohu.common.play;

/**
 * 用于通知播放卡顿
 */
public interface OnBufferingListener {
	public void onBuffering(IMediaPlayer mp, int symbol);
}
