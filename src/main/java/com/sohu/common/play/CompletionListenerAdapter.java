/*
 * Adapts Android's completion callback to the package listener and passes the wrapping
 * SystemMediaPlayer. With a null listener, completion is ignored.
 */
package com.sohu.common.play;

import android.media.MediaPlayer;

final class CompletionListenerAdapter implements MediaPlayer.OnCompletionListener{
	private SystemMediaPlayer player;
	private OnCompletionListener listener;

	CompletionListenerAdapter(SystemMediaPlayer player, OnCompletionListener listener){
		this.player = player;
		this.listener = listener;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		if (listener != null) {
			listener.onCompletion(player);
		}
	}
	
}
