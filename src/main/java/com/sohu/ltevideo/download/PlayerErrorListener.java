/*
 * Passes MediaPlayer errors on to the ClipsPlayer's errorHandler when present; returning false
 * tells MediaPlayer the error was not consumed, so completion follows.
 */
package com.sohu.ltevideo.download;

import android.media.MediaPlayer;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	private ClipsPlayer player;
	PlayerErrorListener(ClipsPlayer player){
		this.player = player;
	}
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (this.player.errorHandler != null) {
            this.player.errorHandler.onError();
        }
        return false;
    }	
}
