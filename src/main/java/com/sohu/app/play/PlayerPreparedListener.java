/*
 * Reacts when the media player is prepared: an idle or destroyed player is released, and only a
 * local media player moves the state to playing and starts progress updates. During an advert with
 * advert controls it shows them and sends a pingback. Otherwise it clears pending pingbacks and
 * reports the vid, sid and title before onEndLoading and onPrepared.
 */
package com.sohu.app.play;

import com.sohu.common.play.IMediaPlayer;
import com.sohu.common.play.OnPreparedListener;

class PlayerPreparedListener implements OnPreparedListener {

	final SohuVideoPlayer sohuVideoPlayer;

	PlayerPreparedListener(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	@Override
	public void onPrepared(IMediaPlayer mp, boolean isLocalMediaPlayer) {
		if (sohuVideoPlayer.mCurrentState == SohuVideoPlayer.STATE_IDLE || sohuVideoPlayer.mCurrentState == SohuVideoPlayer.STATE_DESTROY) {
			sohuVideoPlayer.release();
			return;
		}

		if (!isLocalMediaPlayer) {
			return;
		}
		
		sohuVideoPlayer.mCurrentState = SohuVideoPlayer.STATE_PLAYING;
		sohuVideoPlayer.startUpdateProgress();
		if(sohuVideoPlayer.mPlayControllerPopupWinForAd != null && sohuVideoPlayer.mIsPlayingAd){
			sohuVideoPlayer.mhandler.sendEmptyMessage(SohuVideoPlayer.MSG_AD_SHOW);
			// The first play sends the current advert's pingback; later plays go through
			// sendOddPingback.
			if(sohuVideoPlayer.mAdvertData.getIsFirsPlay()){
				sohuVideoPlayer.sendPingBackByAdvert(sohuVideoPlayer.mAdvertData.getCurrentPlayAdvert());
			}else{
				sohuVideoPlayer.sendOddPingback();
			}
		}else{
			sohuVideoPlayer.mAdvertData.getPingbackList().clear();
		}

		// A pending end-of-advert message is dropped once a player is prepared.
		if (sohuVideoPlayer.mhandler.hasMessages(SohuVideoPlayer.MSG_END_AD_AND_PLAY_VIDEO)) {
			sohuVideoPlayer.mhandler.removeMessages(SohuVideoPlayer.MSG_END_AD_AND_PLAY_VIDEO);
		}

		if (sohuVideoPlayer.mIPlayListener != null) {

			if(!sohuVideoPlayer.mIsPlayingAd){
				if(sohuVideoPlayer.mPlayData != null){
					sohuVideoPlayer.mIPlayListener.onPlayVid(sohuVideoPlayer.mPlayData.getVid(), sohuVideoPlayer.mPlayData.getSid(), sohuVideoPlayer.mPlayData.getVideoTitle());
				}
			}
			sohuVideoPlayer.mIPlayListener.onEndLoading();
			sohuVideoPlayer.mIPlayListener.onPrepared(mp, isLocalMediaPlayer);
		}
	}
}
