/*
 * When a clip completes, switches the ClipsPlayer to the next clip unless it is the last; for
 * clipCount 3, index 2 instead clears playing and notifies endListener if set.
 */
package com.sohu.ltevideo.download;

import android.media.MediaPlayer;

final class ChainedCompletionListenerAlt implements MediaPlayer.OnCompletionListener {
	private ClipsPlayer player;
	ChainedCompletionListenerAlt(ClipsPlayer player){
		this.player = player;
	}
	@Override
	public final void onCompletion(MediaPlayer completed) {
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
