/*
 * Once the current player is prepared, seeks to the stored position and attaches a
 * SeekOnSeekCompleteListener, which starts playback and preloads the next clip.
 */
package com.sohu.ltevideo.download;

import android.media.MediaPlayer;

final class SeekOnPreparedListener implements MediaPlayer.OnPreparedListener {
	/**
	 * Not private, so SeekOnSeekCompleteListener and NextClipErrorListener reach the ClipsPlayer
	 * through this listener.
	 */
	final ClipsPlayer player;
	private int seekPosition;
	SeekOnPreparedListener(ClipsPlayer player, int seekPosition){
		this.player = player;
		this.seekPosition = seekPosition;
	}
	@Override
	public final void onPrepared(MediaPlayer mp) {
		this.player.currentPlayer.seekTo(this.seekPosition);		
		this.player.currentPlayer.setOnSeekCompleteListener(new SeekOnSeekCompleteListener(this));	
	}
}
