package com.sohu.app.mobile.play;

import com.sohu.common.play.IMediaPlayer;
import com.sohu.common.play.OnCompletionListener;

/**
 * The end of an ads SDK advert in the SohuVideoPlayer: the SDK reports it and plays its next
 * advert or ends the ad phase.
 */
final class AdvertCompletionListener implements OnCompletionListener {

	private final MobilePlayer player;

	AdvertCompletionListener(MobilePlayer player) {
		this.player = player;
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		player.mAdSdkPlayer.endAdvert();
	}
}
