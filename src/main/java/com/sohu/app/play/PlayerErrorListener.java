/*
 * Decides how a media player error is handled. Two Sohu player codes are ignored; otherwise
 * progress updates and any pending end-of-advert message stop, and an advert failure switches
 * straight to the video. Sohu player errors are mapped to PlayError values. Other players fall
 * back to the Sohu player or restart a limited number of times. Every path returns true, so the
 * error is reported as handled.
 */
package com.sohu.app.play;

import com.sohu.common.play.IMediaPlayer;
import com.sohu.common.play.OnErrorListener;
import com.sohu.common.play.PlayerType;

class PlayerErrorListener implements OnErrorListener {

	final SohuVideoPlayer sohuVideoPlayer;

	PlayerErrorListener(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {

		// These two codes return before anything changes, so progress updates keep running.
		if (sohuVideoPlayer.mCurrentPlayerType == PlayerType.SOHU_PLAYER && (what == SohuVideoPlayer.SOHU_VIDEO_NORMAL_ERROR || what == SohuVideoPlayer.SOHU_VIDEO_EMPTY_FILE_ERROR)) {
			return true;
		}

		sohuVideoPlayer.stopUpdateProgress();

		if (sohuVideoPlayer.mhandler.hasMessages(SohuVideoPlayer.MSG_END_AD_AND_PLAY_VIDEO)) {
			sohuVideoPlayer.mhandler.removeMessages(SohuVideoPlayer.MSG_END_AD_AND_PLAY_VIDEO);
		}

		if(sohuVideoPlayer.mIsPlayingAd){
			//广告时直接播放正常视频
			sohuVideoPlayer.changeToVideoWhenADInterrupt();
			return true;
		}
		//正常视频的错误回调
		if (sohuVideoPlayer.mCurrentPlayerType == PlayerType.SOHU_PLAYER) {

			if (sohuVideoPlayer.mIPlayListener != null) {

				// Renewable URLs are cleared and the current position is saved as mStartPosition.
				if (sohuVideoPlayer.mCurrentUrlType.isCanExpireUrl() && sohuVideoPlayer.mPlayData != null) {
					PlayDataUtil.clearPlayDataRenewableUrls(sohuVideoPlayer.mPlayData);
					sohuVideoPlayer.mStartPosition = sohuVideoPlayer.mCurrentPosition;
				}

				switch (what) {
					// Code 2 goes to playDecodecError together with extra.
					case 2:
						sohuVideoPlayer.playDecodecError(extra, 2);
						break;
					case SohuVideoPlayer.SOHU_VIDEO_EMPTY_M3U8_ERROR:
						sohuVideoPlayer.mIPlayListener.onError(PlayError.SOHU_VIDEO_EMPTY_M3U8_ERROR);
						break;
					case SohuVideoPlayer.SOHU_VIDEO_NETWORK_ERROR:
						sohuVideoPlayer.mIPlayListener.onError(PlayError.SOHU_VIDEO_NETWORK_ERROR);
						break;
					case SohuVideoPlayer.SOHU_VIDEO_PREPARE_ERROR:
						sohuVideoPlayer.mIPlayListener.onError(PlayError.SOHU_VIDEO_PREPARE_ERROR);
						break;
					default:
						sohuVideoPlayer.mIPlayListener.onError(PlayError.PLAYER_ERROR);

				}
			}
			return true;
		}

		// 降级切换播放器;

		if (PlayerUtil.isSohuPlayerAvailable()) {

			// With no Uri in the play data, the type switches to SOHU_PLAYER and playback
			// restarts; a set Uri gets PLAYER_ERROR.
			if (sohuVideoPlayer.mPlayData != null && sohuVideoPlayer.mPlayData.getUri() == null) {
				sohuVideoPlayer.mCurrentPlayerType = PlayerType.SOHU_PLAYER;
				sohuVideoPlayer.startPlay();
				return true;
			}

			if (sohuVideoPlayer.mIPlayListener != null) {
				sohuVideoPlayer.mIPlayListener.onError(PlayError.PLAYER_ERROR);
			}
		} else {
			// While the counter is below 3, playback restarts from the current position and the
			// counter rises; at 3 PLAYER_ERROR is reported.
			if (sohuVideoPlayer.mErrorNumSysPlayer < 3) {
				sohuVideoPlayer.mStartPosition = sohuVideoPlayer.mCurrentPosition;
				sohuVideoPlayer.startPlay();
				sohuVideoPlayer.mErrorNumSysPlayer++;

				return true;
			} else {
				if (sohuVideoPlayer.mIPlayListener != null) {

					if (sohuVideoPlayer.mCurrentUrlType.isCanExpireUrl() && sohuVideoPlayer.mPlayData != null) {
						PlayDataUtil.clearPlayDataRenewableUrls(sohuVideoPlayer.mPlayData);
						sohuVideoPlayer.mStartPosition = sohuVideoPlayer.mCurrentPosition;
					}

					sohuVideoPlayer.mIPlayListener.onError(PlayError.PLAYER_ERROR);
				}
			}
		}

		return true;
	}
}
