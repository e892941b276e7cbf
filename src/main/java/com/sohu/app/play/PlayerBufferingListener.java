/*
 * Passes buffering progress from the media player, unchanged with the same player and percent, to
 * the SohuVideoPlayer's play listener, and does nothing when no listener is set.
 */
package com.sohu.app.play;

import com.sohu.common.play.IMediaPlayer;
import com.sohu.common.play.OnBufferingListener;

class PlayerBufferingListener implements OnBufferingListener {

	final SohuVideoPlayer sohuVideoPlayer;

	PlayerBufferingListener(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	@Override
	public void onBuffering(IMediaPlayer mp, int percent) {
		if (sohuVideoPlayer.mIPlayListener != null) {
			sohuVideoPlayer.mIPlayListener.onBuffering(mp, percent);
		}
	}
}
