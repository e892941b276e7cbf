/*
 * Completion callback that receives the package player wrapper instead of MediaPlayer.
 */
package com.sohu.common.play;

public interface OnCompletionListener {
	void onCompletion(IMediaPlayer mp);
}
