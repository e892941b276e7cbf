/*
 * Forwards any MediaPlayer error to the ClipsPlayer's errorHandler when one is set, and returns
 * false so MediaPlayer goes on to call its completion listener.
 */
package com.sohu.ltevideo.download;

import android.media.MediaPlayer;

final class PlayerErrorCallback implements MediaPlayer.OnErrorListener {
	private ClipsPlayer player;
	PlayerErrorCallback(ClipsPlayer player){ this.player = player; }
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (this.player.errorHandler != null) {
            this.player.errorHandler.onError();
        }
        return false;
    }
}
