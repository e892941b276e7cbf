/*
 * When buffering finishes, tells the play listener to end its loading state first and then passes
 * on the buffering-OK event; both calls are skipped when there is no listener.
 */
package com.sohu.app.play;

import com.sohu.common.play.IMediaPlayer;
import com.sohu.common.play.OnBufferingOKListener;

class PlayerBufferingOKListener implements OnBufferingOKListener {

	final SohuVideoPlayer sohuVideoPlayer;

	PlayerBufferingOKListener(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	@Override
	public void onBufferingOK(IMediaPlayer mp) {
		if (sohuVideoPlayer.mIPlayListener != null) {
			sohuVideoPlayer.mIPlayListener.onEndLoading();
			sohuVideoPlayer.mIPlayListener.onBufferingOK(mp);
		}
	}
}
