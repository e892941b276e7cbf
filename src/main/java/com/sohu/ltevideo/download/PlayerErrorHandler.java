/*
 * MediaPlayer error listener that relays to the ClipsPlayer errorHandler if registered; the false
 * return leaves the error unhandled, so completion fires next.
 */
package com.sohu.ltevideo.download;

import android.media.MediaPlayer;

final class PlayerErrorHandler implements MediaPlayer.OnErrorListener {
	private ClipsPlayer player;
	PlayerErrorHandler(ClipsPlayer player){
		this.player = player;
	}
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		if(this.player.errorHandler != null){
			this.player.errorHandler.onError();
		}
		return false;
	}

}
