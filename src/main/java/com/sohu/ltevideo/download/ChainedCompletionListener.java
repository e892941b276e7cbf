/*
 * When a clip completes, advances the shared ClipsPlayer to its next clip; after the last clip it
 * clears playing and calls endListener if one is set.
 */
package com.sohu.ltevideo.download;

import android.media.MediaPlayer;

final class ChainedCompletionListener implements MediaPlayer.OnCompletionListener {
	private ClipsPlayer player;
	ChainedCompletionListener(ClipsPlayer player){
		this.player = player;
	}
	@Override
	public final void onCompletion(MediaPlayer mp) {
		// With clipCount 3, indices 0 and 1 switch to the next clip, and index 2 ends playback.
		if(this.player.currentIndex < this.player.clipCount - 1){
			ClipsPlayer.switchToNextClip(this.player);
			return;
		}else{
			this.player.playing = false;
			if (this.player.endListener != null) {
				this.player.endListener.onEnd();
			}
		}
	}
}
