/*
 * Picks the advert to play and restarts playback: it flags that adverts must be requested, moves
 * to the next playable advert when the current one is missing or its resource URL is blank or
 * whitespace, then calls playAdvertOrVideo.
 */
package com.sohu.app.play;

import com.sohu.app.openapi.entity.Advert;

class AdvertPlayRunnable implements Runnable {

	final SohuVideoPlayer sohuVideoPlayer;

	AdvertPlayRunnable(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	@Override
	public void run() {
		sohuVideoPlayer.mAdvertData.setNeedRequesetAdvert(true);

		Advert selectedAdvert = sohuVideoPlayer.mAdvertData.getCurrentPlayAdvert();

		if (selectedAdvert != null) {
			String tempAdUrlStr = selectedAdvert.getResUrl();
			boolean isTempAdvertNull = tempAdUrlStr == null || "".equals(tempAdUrlStr.trim());
			if (isTempAdvertNull) {
				sohuVideoPlayer.mAdvertData.getNextCanPlayAdvert();
			}
		} else {
			sohuVideoPlayer.mAdvertData.getNextCanPlayAdvert();
		}
		sohuVideoPlayer.playAdvertOrVideo();
	}
}
