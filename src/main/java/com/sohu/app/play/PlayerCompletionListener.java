package com.sohu.app.play;

import com.sohu.common.play.IMediaPlayer;
import com.sohu.common.play.OnCompletionListener;

/**
 * The end of an outside player's advert goes to it; every other completion is forwarded to
 * completedForPlayVideo.
 */
class PlayerCompletionListener implements OnCompletionListener {

	final SohuVideoPlayer sohuVideoPlayer;

	PlayerCompletionListener(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		if (sohuVideoPlayer.mIsPlayingAd && sohuVideoPlayer.mOutsideAd != null) {
			sohuVideoPlayer.mOutsideAd.onCompletion(mp);
			return;
		}
		sohuVideoPlayer.completedForPlayVideo();
	}

}
