/*
 * Called with the package player wrapper once a seek finishes.
 */
package com.sohu.common.play;

public interface OnSeekCompleteListener {
	void onSeekComplete(IMediaPlayer mp);
}
