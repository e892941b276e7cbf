/*
 * Runs when the seek after prepare finishes: starts the current clip, notifies clipsStateListener
 * if set, then, if another clip follows, resets nextPlayer and prepares it asynchronously with the
 * next URL and the same stream type, so the next clip can start without waiting. Errors from that
 * preload go through NextClipErrorListener.
 */
package com.sohu.ltevideo.download;

import android.media.MediaPlayer;
import android.net.Uri;

final class SeekOnSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	final SeekOnPreparedListener prepareListener;
	SeekOnSeekCompleteListener(SeekOnPreparedListener prepareListener){
		this.prepareListener = prepareListener;
	}

	@Override
	public final void onSeekComplete(MediaPlayer completed) {
		this.prepareListener.player.playing = true;
		this.prepareListener.player.currentPlayer.start();
		if (this.prepareListener.player.clipsStateListener != null) {
			this.prepareListener.player.clipsStateListener.onClipsStateChanged();
		}
		// With clipCount 3 and currentIndex 1, urls[2] is loaded into nextPlayer; at index 2
		// nothing is preloaded.
		if (this.prepareListener.player.currentIndex < this.prepareListener.player.clipCount - 1) {
			try{
				// reset first so nextPlayer accepts a new data source whatever state it was left
				// in.
				this.prepareListener.player.nextPlayer.reset();
				this.prepareListener.player.nextPlayer.setDataSource(this.prepareListener.player.context, 
						Uri.parse(this.prepareListener.player.urls[this.prepareListener.player.currentIndex + 1]));
				this.prepareListener.player.nextPlayer.setAudioStreamType(this.prepareListener.player.streamType);
				this.prepareListener.player.nextPlayer.prepareAsync();
				this.prepareListener.player.nextPlayer.setOnErrorListener(new NextClipErrorListener(this));
			}catch(Exception e){
				this.prepareListener.player.playing = false;
				if(this.prepareListener.player.errorHandler != null){
					this.prepareListener.player.errorHandler.onError();
				}
				e.printStackTrace();
			}
		}
	}
}
