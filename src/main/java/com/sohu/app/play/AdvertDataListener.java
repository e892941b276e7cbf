/*
 * Handles the advert list response for a SohuVideoPlayer by parsing the JSON string into Advert
 * entries, storing them in the player's advert data and then calling playAdvertOrVideo. Both
 * callbacks clear the stored adverts first and stop there if the player is destroyed. When nothing
 * playable arrives, the pending MSG_JUMP_AD message is removed before playback continues. Once
 * mHasJumpADByTimeOut is set, neither path starts playback again.
 */
package com.sohu.app.play;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.Advert;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AdvertDataListener implements DataListener {

	final SohuVideoPlayer sohuVideoPlayer;

	AdvertDataListener(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	/**
	 * Acts only while mHasJumpADByTimeOut is false, so a response arriving after the timeout
	 * leaves playback alone.
	 */
	private void removeJumpADMsgAndPlayVideo() {
		if(!sohuVideoPlayer.mHasJumpADByTimeOut){
			sohuVideoPlayer.mhandler.removeMessages(SohuVideoPlayer.MSG_JUMP_AD);
			sohuVideoPlayer.mAdvertData.clearAllData();
			sohuVideoPlayer.playAdvertOrVideo();
		}
	}

	@Override
	public void onDataReady(DataHolder dataHolder) {
		// Cleared before the destroy check, so stale adverts are dropped even when the player is
		// gone.
		sohuVideoPlayer.mAdvertData.clearAllData();

		List<Advert> temList = null;

		if (sohuVideoPlayer.mCurrentState == SohuVideoPlayer.STATE_DESTROY) {
			return;
		}

		if (dataHolder != null && dataHolder.mData != null) {
			// Assumes mData holds the raw JSON string.
			String adListStr = (String) dataHolder.mData;

			try {
				JSONObject jsonObject = new JSONObject(adListStr);

				// A malformed string leaves temList null, which falls through to the no-advert
				// branch below.
				temList = Advert.CONVERTER.convert(jsonObject);
			} catch (JSONException e) {
			}

			if (temList != null && temList.size() > 0) {
				sohuVideoPlayer.mAdvertData.setAdverts(temList);
				// A list with no playable advert is handled like an empty list.
				if (sohuVideoPlayer.mAdvertData.getFirstCanPlayAdvert() == null) {
					removeJumpADMsgAndPlayVideo();
				} else {
					if (!sohuVideoPlayer.mHasJumpADByTimeOut) {
						sohuVideoPlayer.playAdvertOrVideo();
					}
				}
			} else {
				removeJumpADMsgAndPlayVideo();
			}
		} else {
			removeJumpADMsgAndPlayVideo();
		}
	}

	@Override
	public void onNoData(int statusCode) {
		sohuVideoPlayer.mAdvertData.clearAllData();
		if (sohuVideoPlayer.mCurrentState == SohuVideoPlayer.STATE_DESTROY) {
			return;
		}
		removeJumpADMsgAndPlayVideo();
	}
}
