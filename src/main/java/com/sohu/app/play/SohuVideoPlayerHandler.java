/*
 * Runs the SohuVideoPlayer's queued work, one case per message code. The codes cover progress
 * updates, showing and hiding the advert controls, moving to the next episode, skipping the
 * advert, sending timed advert pingbacks and ending an advert to start the video. Progress
 * messages carry the position in arg1 and a second value in arg2. Besides the controller, they
 * update the play data's start time and the advert countdown.
 */
package com.sohu.app.play;

import android.os.Handler;
import android.os.Message;

import com.sohu.app.mobile.play.MobilePlayADController;
import com.sohu.app.mobile.utils.AdvertSendReportHelper;
import com.sohu.app.openapi.entity.Advert.AdvertPingback;

import java.util.List;

class SohuVideoPlayerHandler extends Handler {

	final SohuVideoPlayer sohuVideoPlayer;

	SohuVideoPlayerHandler(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case SohuVideoPlayer.MSG_UPDATE_PROGRESS:
				sohuVideoPlayer.mCurrentPosition = msg.arg1;

				if (sohuVideoPlayer.mPlayData != null) {
					// arg1 is divided by 1000 for setStartTime, so 65432 gives 65.
					sohuVideoPlayer.mPlayData.setStartTime(sohuVideoPlayer.mCurrentPosition / 1000);
				}

				if (sohuVideoPlayer.mIPlayController != null) {
					sohuVideoPlayer.mIPlayController.updateProgress(msg.arg1, msg.arg2);
				}

				if (sohuVideoPlayer.mPlayControllerPopupWinForAd != null) {
					int remainTime = 0;
					if (sohuVideoPlayer.mAdvertData != null) {
						remainTime = sohuVideoPlayer.mAdvertData.getRemianTime(msg.arg1);
					}

					// The countdown changes only while time remains: remainTime 4500 shows 4, and
					// 0 leaves the display as it was.
					if (remainTime > 0) {
						sohuVideoPlayer.mPlayControllerPopupWinForAd.updatePlayProgress(remainTime / 1000);
					}
				}

				break;
			case SohuVideoPlayer.MSG_AD_SHOW:
				if (sohuVideoPlayer.mPlayControllerPopupWinForAd != null) {
					sohuVideoPlayer.mPlayControllerPopupWinForAd.show(!sohuVideoPlayer.mIsSmallPlay);
				}
				break;
			case SohuVideoPlayer.MSG_AD_DISMISS:
				if (sohuVideoPlayer.mPlayControllerPopupWinForAd != null) {
					sohuVideoPlayer.mPlayControllerPopupWinForAd.dismiss();
				}
				break;
			case SohuVideoPlayer.MSG_ON_COMPLETION:
				sohuVideoPlayer.changeNextEpisode();
				break;
			case SohuVideoPlayer.MSG_JUMP_AD:
				sohuVideoPlayer.jumpAD();
				break;
			case SohuVideoPlayer.MSG_SEND_PINGBACK:
				// Pingbacks go out only through a MobilePlayADController that is showing;
				// otherwise the message is dropped.
				if (sohuVideoPlayer.mPlayControllerPopupWinForAd != null && sohuVideoPlayer.mPlayControllerPopupWinForAd instanceof MobilePlayADController) {

					MobilePlayADController adView = (MobilePlayADController) sohuVideoPlayer.mPlayControllerPopupWinForAd;
					new StringBuilder("send oad pingback before adView.isShowing()  ").append(adView.isShowing());
					if (adView.isShowing()) {
						AdvertSendReportHelper mAdvertSendReportHelper = new AdvertSendReportHelper(sohuVideoPlayer.mContext);
						AdvertPingback pingback = (AdvertPingback) msg.obj;

						List<AdvertPingback> pingbackList = sohuVideoPlayer.mAdvertData.getPingbackList();
						AdvertPingback oadPingbackFromJson = null;
						// The first entry whose pingbackTimeout equals arg1 is removed from the
						// pending list; the pingback in msg.obj is sent whether or not a match was
						// found.
						for (AdvertPingback advertPingback : pingbackList) {
							if (msg.arg1 == advertPingback.pingbackTimeout) {
								oadPingbackFromJson = advertPingback;
								break;
							}
						}
						if (oadPingbackFromJson != null) {
							pingbackList.remove(oadPingbackFromJson);
						}
						mAdvertSendReportHelper.sendPingBackReport(pingback);
					}

				}
				break;
			case SohuVideoPlayer.MSG_END_AD_AND_PLAY_VIDEO:
				// Ignored once no advert is playing.
				if (sohuVideoPlayer.mIsPlayingAd) {
					sohuVideoPlayer.completedForPlayVideo();
				}
				break;

		}
	}
}
