/*
 * Adapts Android's error callback to the package listener. It hands over the wrapping
 * SystemMediaPlayer and both error codes, and returns the listener's result.
 */
package com.sohu.common.play;

import android.media.MediaPlayer;

final class ErrorListenerAdapter implements MediaPlayer.OnErrorListener{
	private SystemMediaPlayer player;
	private com.sohu.common.play.OnErrorListener listener;

	ErrorListenerAdapter(SystemMediaPlayer player,
                         com.sohu.common.play.OnErrorListener listener){
		this.player = player;
		this.listener = listener;
	}
	
	@Override
	public final boolean onError(MediaPlayer mediaPlayer, int framework_err, int impl_err) {
		if (listener != null) {
			return listener.onError(player, framework_err, impl_err);
		}
		// With no listener the error is still reported as handled, so Android does not follow it
		// with a completion callback.
		return true;
	}
	
}
