/*
 * Adapts Android's prepared callback to the package listener and passes the wrapping
 * SystemMediaPlayer.
 */
package com.sohu.common.play;

import android.media.MediaPlayer;

final class PreparedListenerAdapter implements MediaPlayer.OnPreparedListener {
	private SystemMediaPlayer player;
	private OnPreparedListener listener;

	PreparedListenerAdapter(SystemMediaPlayer player, OnPreparedListener listener){
		this.player = player;
		this.listener = listener;
	}

	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {
		if (listener != null) {
			// Android supplies no buffer flag, so true is always passed, which lets
			// PreparedAdapter auto-start.
			listener.onPrepared(player, true);
		}
	}

}
