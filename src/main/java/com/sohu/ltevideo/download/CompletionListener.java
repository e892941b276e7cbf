/*
 * Ends playback when a clip completes: clears the player's playing flag, then notifies endListener
 * if one is registered, without advancing to another clip.
 */
package com.sohu.ltevideo.download;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	private ClipsPlayer player;
	CompletionListener(ClipsPlayer player){
		this.player = player;
	}
	@Override
	public final void onCompletion(MediaPlayer mp) {
		this.player.playing = false;
		if (this.player.endListener != null) {
			this.player.endListener.onEnd();
		}
	}
}
