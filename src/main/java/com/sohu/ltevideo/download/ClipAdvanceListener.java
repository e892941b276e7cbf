/*
 * On every completion, asks ClipsPlayer to switch to the next clip, with no last-clip check in
 * this listener.
 */
package com.sohu.ltevideo.download;

import android.media.MediaPlayer;

final class ClipAdvanceListener implements MediaPlayer.OnCompletionListener {
	private ClipsPlayer player;
	ClipAdvanceListener(ClipsPlayer player){
		this.player = player;
	}
	@Override
	public final void onCompletion(MediaPlayer mp) {
		ClipsPlayer.switchToNextClip(this.player);
	}
}
