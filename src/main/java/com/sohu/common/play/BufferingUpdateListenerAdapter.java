/*
 * Wraps a package buffering-update listener as an Android MediaPlayer listener. Updates then
 * report the wrapping SystemMediaPlayer instead of the raw MediaPlayer.
 */
package com.sohu.common.play;

import android.media.MediaPlayer;

final class BufferingUpdateListenerAdapter implements MediaPlayer.OnBufferingUpdateListener{
	private SystemMediaPlayer player;
	private com.sohu.common.play.OnBufferingUpdateListener listener;

	BufferingUpdateListenerAdapter(SystemMediaPlayer player,
			com.sohu.common.play.OnBufferingUpdateListener listener){
		this.player = player;
		this.listener = listener;
	}
	
	@Override
	public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
		if (listener != null) {
			// The raw mediaPlayer argument is not passed on, and with a null listener every update
			// is dropped.
			listener.onBufferingUpdate(player, percent);
		}
	}
	
}
