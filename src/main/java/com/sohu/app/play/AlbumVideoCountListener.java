/*
 * Stores the album's video count from a list response into the play data and then calls
 * prepareToPlay. A failed request also calls prepareToPlay, so a missing count never stops
 * playback; only a destroyed player stops without preparing.
 */
package com.sohu.app.play;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.AlbumVideoListData;

//获取专辑信息
class AlbumVideoCountListener implements DataListener {

	/**
	 * The player is reached through this outer detail listener.
	 */
	final NewPlayDetailListener newPlayDetailListener;

	AlbumVideoCountListener(NewPlayDetailListener newPlayDetailListener) {
		this.newPlayDetailListener = newPlayDetailListener;
	}

	@Override
	public void onDataReady(DataHolder dataHolder) {

		if (newPlayDetailListener.sohuVideoPlayer.mCurrentState == SohuVideoPlayer.STATE_DESTROY) {
			return;
		}

		AlbumVideoListData data = (AlbumVideoListData) dataHolder.mParsedObject;

		if (data != null) {

			newPlayDetailListener.sohuVideoPlayer.mPlayData.setVcount(data.getCount());

		}

		newPlayDetailListener.sohuVideoPlayer.prepareToPlay();
	}

	@Override
	public void onNoData(int statusCode) {
		newPlayDetailListener.sohuVideoPlayer.prepareToPlay();
	}

}
