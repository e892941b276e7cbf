/*
 * Handles the play detail response for one video by copying the detail and its expiry parameters
 * into the player's play data. It then calls prepareToPlay, unless the video count is still 0 for
 * a non-zero sid. In that case it first requests an album video list, and AlbumVideoCountListener
 * stores the count and prepares. A null detail or a failed request reports ERROR_GET_INFO_FAIL.
 */
package com.sohu.app.play;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.openapi.entity.NewPlayDetail;

class NewPlayDetailListener implements DataListener {

	final SohuVideoPlayer sohuVideoPlayer;

	NewPlayDetailListener(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	@Override
	public void onDataReady(DataHolder dataHolder) {

		NewPlayDetail detail = (NewPlayDetail) dataHolder.mParsedObject;

		if (detail == null) {
			if (sohuVideoPlayer.mIPlayListener != null) {
				sohuVideoPlayer.mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
			}
			return;
		}

		// A mobile-limited video still plays when the play data's from value is 1; any other value
		// gets onMobileLimit and stops.
		if (detail.getMobileLimit() == 1) {
			if (sohuVideoPlayer.mPlayData.getFrom() != 1) {
				if (sohuVideoPlayer.mIPlayListener != null) {
					sohuVideoPlayer.mIPlayListener.onMobileLimit(detail.getTv_name(), detail.getUrl_html5());
				}
				return;
			}
		}

		if (sohuVideoPlayer.mCurrentState == SohuVideoPlayer.STATE_DESTROY) {
			return;
		}

		PlayDataUtil.fillNewPlayDataFromNewPlayDetail(sohuVideoPlayer.mPlayData, detail);

		PlayDataUtil.fillM3u8ExpiredParamFromNewPlayDetail(sohuVideoPlayer.mPlayData, detail);

		//视频个数没有获取，顺便获取
		if (sohuVideoPlayer.mPlayData.getVcount() == 0 && sohuVideoPlayer.mPlayData.getSid() != 0) {

			String Url_album = URLFactory.getUrlAlbumVideoList(String.valueOf(sohuVideoPlayer.mPlayData.getSid()), 1, 1, "1", String.valueOf(sohuVideoPlayer.mPlayData.getCid()), sohuVideoPlayer.mPlayData.getOrderType());

			// Playback now waits for AlbumVideoCountListener, which calls prepareToPlay on success
			// and on failure alike.
			DataProvider.getInstance().getOpenAPIDataWithContext(sohuVideoPlayer.mSohuVideoView.getContext(), Url_album, new AlbumVideoCountListener(this), new AlbumVideoListTypeTokenFromDetail(this).getType(), false);

		} else {
			sohuVideoPlayer.prepareToPlay();
		}
	}

	@Override
	public void onNoData(int statusCode) {
		if (sohuVideoPlayer.mIPlayListener != null) {
			sohuVideoPlayer.mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
		}
	}

}
