/*
 * Adapts Android's seek-complete callback to the package listener and passes the wrapping
 * SystemMediaPlayer; with a null listener, the event is ignored.
 */
package com.sohu.common.play;

import android.media.MediaPlayer;

final class SeekCompleteListenerAdapter implements MediaPlayer.OnSeekCompleteListener{
	private SystemMediaPlayer player;
	private OnSeekCompleteListener listener;

	SeekCompleteListenerAdapter(SystemMediaPlayer player,
                                OnSeekCompleteListener listener){
		this.player = player;
		this.listener = listener;
	}
	
	@Override
	public final void onSeekComplete(MediaPlayer mediaPlayer) {
		if (listener != null) {
			listener.onSeekComplete(player);
		}
	}
	
}
