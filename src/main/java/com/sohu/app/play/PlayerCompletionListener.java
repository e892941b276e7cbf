package com.sohu.app.play;

import com.sohu.common.play.IMediaPlayer;
import com.sohu.common.play.OnCompletionListener;

/**
 * Every completion is forwarded to completedForPlayVideo with no state check.
 */
class PlayerCompletionListener implements OnCompletionListener {

	final SohuVideoPlayer sohuVideoPlayer;

	PlayerCompletionListener(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		sohuVideoPlayer.completedForPlayVideo();
	}

}
