/*
 * Plays the first video of an album video list response. The list count becomes the play data's
 * vcount, expiry parameters and then the rest of the play data are copied from that video, and
 * prepareToPlay starts loading. Empty or failed responses report ERROR_GET_INFO_FAIL, and a
 * mobile-limited video is reported instead of played.
 */
package com.sohu.app.play;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.AlbumVideoListData;

//获取专辑信息,播放专辑视频列表时的第一个视频
class AlbumVideoListListener implements DataListener {

	final SohuVideoPlayer sohuVideoPlayer;

	AlbumVideoListListener(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	@Override
	public void onDataReady(DataHolder dataHolder) {

		AlbumVideoListData data = (AlbumVideoListData) dataHolder.mParsedObject;

		if (data == null || data.getVideos() == null || data.getVideos().size() == 0) {
			if (sohuVideoPlayer.mIPlayListener != null) {
				sohuVideoPlayer.mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
			}
			return;
		}

		if (sohuVideoPlayer.mCurrentState == SohuVideoPlayer.STATE_DESTROY) {
			return;
		}

		AlbumVideo albumVideo = data.getVideos().get(0).getMap();

		sohuVideoPlayer.mPlayData.setVcount(data.getCount());

		// Expiry parameters are copied before the mobile-limit check, so they are set even when
		// playback stops there.
		PlayDataUtil.fillM3u8ExpiredParamFromAlbumVideo(sohuVideoPlayer.mPlayData, albumVideo);

		if (albumVideo.getMobileLimit() == 1) {
			if (sohuVideoPlayer.mIPlayListener != null) {
				sohuVideoPlayer.mIPlayListener.onMobileLimit(albumVideo.getTv_name(), albumVideo.getUrl_html5());
			}
			return;
		}
		PlayDataUtil.fillNewPlayDataFromAlbumVideo(sohuVideoPlayer.mPlayData, albumVideo);

		// A zero play order gets a default: with order type 1 it becomes the video count (vcount
		// 40 gives order 40), otherwise it becomes 1.
		if (sohuVideoPlayer.mPlayData.getPlayOrder() == 0) {
			if (sohuVideoPlayer.mPlayData.getOrderType() == 1) {
				sohuVideoPlayer.mPlayData.setPlayOrder(sohuVideoPlayer.mPlayData.getVcount());
			} else {
				sohuVideoPlayer.mPlayData.setPlayOrder(1);
			}
		}

		sohuVideoPlayer.prepareToPlay();

	}

	@Override
	public void onNoData(int statusCode) {
		if (sohuVideoPlayer.mIPlayListener != null) {
			sohuVideoPlayer.mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
		}
	}

}
