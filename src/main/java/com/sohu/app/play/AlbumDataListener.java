package com.sohu.app.play;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.Album;

class AlbumDataListener implements DataListener {

	final SohuVideoPlayer sohuVideoPlayer;

	AlbumDataListener(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	@Override
	public void onDataReady(DataHolder dataHolder) {

		Album album = (Album) dataHolder.mParsedObject;

		// Reset before any check, including the IP limit return.
		sohuVideoPlayer.mhasChangeAlbum = false;

		// An IP limit applies only when mIsUserIplimit is set, and releases the player before the
		// controller sees the album.
		if (album.getIpLimit() == 1 && sohuVideoPlayer.mIsUserIplimit) {
			if (sohuVideoPlayer.mIPlayListener != null) {
				sohuVideoPlayer.mIPlayListener.onIplimit();
			}
			sohuVideoPlayer.release();
			return;
		}

		if (sohuVideoPlayer.mIPlayController != null) {
			sohuVideoPlayer.mIPlayController.onUpdateAlbum(album);
		}

		// The controller is updated even in state 3, but play data is then left untouched.
		if (sohuVideoPlayer.mCurrentState == 3) {
			return;
		}

		if (album.getFee() == 1) {// 收费视频
			sohuVideoPlayer.mPlayData.setFee(true);
			sohuVideoPlayer.mPlayData.setFeeMonth(album.getIsFeeMonth());

		} else {
			sohuVideoPlayer.mPlayData.setFee(false);
		}

		sohuVideoPlayer.mPlayData.setAreaId(String.valueOf(album.getTv_area_id()));
		sohuVideoPlayer.mPlayData.setCateCode(album.getCateCode());
		sohuVideoPlayer.mPlayData.setCid(album.getTv_category_id());

		sohuVideoPlayer.checkAdvert();

	}

	@Override
	public void onNoData(int statusCode) {

		//请求专辑信息，无专辑信息
		if (sohuVideoPlayer.mCurrentState == 3) {
			return;
		}

		sohuVideoPlayer.checkAdvert();

		if (sohuVideoPlayer.mIPlayController != null) {
			sohuVideoPlayer.mIPlayController.onUpdateAlbum(null);
		}

	}

}
