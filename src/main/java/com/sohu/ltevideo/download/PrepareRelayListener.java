/*
 * When the MediaPlayer finishes preparing, notifies the ClipsPlayer's playStateListener if set;
 * starting playback is left to that listener.
 */
package com.sohu.ltevideo.download;

import android.media.MediaPlayer;

final class PrepareRelayListener implements MediaPlayer.OnPreparedListener {
	private ClipsPlayer player;
	PrepareRelayListener(ClipsPlayer player){
		this.player = player;
	}
    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (this.player.playStateListener != null) {
        	this.player.playStateListener.onPlayStateChanged();
        }
    }
}
