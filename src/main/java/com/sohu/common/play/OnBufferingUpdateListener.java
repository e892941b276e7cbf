package com.sohu.common.play;

/**
 * Buffered percentage of the stream, as the platform player reports it.
 */
public interface OnBufferingUpdateListener {

	void onBufferingUpdate(IMediaPlayer mp, int percent);
}
