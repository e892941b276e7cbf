/*
 * After a seek completes, sets playing, starts the current MediaPlayer, then notifies
 * clipsStateListener if set, so the listener sees playback already running.
 */
package com.sohu.ltevideo.download;

import android.media.MediaPlayer;

final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	private ClipsPlayer player;
	SeekCompleteListener(ClipsPlayer player){
		this.player = player;
	}
	@Override
	public final void onSeekComplete(MediaPlayer completed) {
		this.player.playing = true;
		this.player.currentPlayer.start();
		if (this.player.clipsStateListener != null) {
			this.player.clipsStateListener.onClipsStateChanged();
		}
	}
}
