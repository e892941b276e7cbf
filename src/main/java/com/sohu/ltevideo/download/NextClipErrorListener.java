/*
 * Error listener for the preloaded next-clip player; it reaches the ClipsPlayer through the seek
 * and prepare listener chain and calls errorHandler if set, returning false so completion also
 * fires.
 */
package com.sohu.ltevideo.download;

import android.media.MediaPlayer;

final class NextClipErrorListener implements MediaPlayer.OnErrorListener {
	private SeekOnSeekCompleteListener seekListener;
	NextClipErrorListener(SeekOnSeekCompleteListener seekListener){
		this.seekListener = seekListener;
	}
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (this.seekListener.prepareListener.player.errorHandler != null) {
            this.seekListener.prepareListener.player.errorHandler.onError();
        }
        return false;
    }
}
