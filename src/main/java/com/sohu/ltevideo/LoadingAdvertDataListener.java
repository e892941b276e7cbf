package com.sohu.ltevideo;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.Advert;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动广告的数据监听：解析广告应答，把第一条广告交给启动图的广告监听
 */
final class LoadingAdvertDataListener implements DataListener {

	private Advert.AdvertLisener listener;

	LoadingAdvertDataListener(Advert.AdvertLisener listener) {
		this.listener = listener;
	}

	/**
	 * An ad with a picture goes to onData with its display time in seconds; an ad without one, or
	 * no ad, goes to onNoData with the pingback to send (or null).
	 */
	@Override
	public void onDataReady(DataHolder holder) {
		List<Advert> adverts = null;
		if (holder != null && holder.mData != null) {
			try {
				adverts = Advert.CONVERTER.convert(new JSONObject((String) holder.mData));
			} catch (JSONException e) {
				// An unreadable answer counts as no ad.
			}
		}
		if (adverts == null || adverts.isEmpty()) {
			listener.onNoData(0, null);
			return;
		}
		Advert advert = adverts.get(0);
		String imgUrl = advert.getResUrl();
		if (imgUrl != null && !"".equals(imgUrl.trim())) {
			listener.onData(imgUrl, advert.getTimeLength(), advert);
		} else {
			listener.onNoData(0, advert.getPinbackUrl());
		}
	}

	@Override
	public void onNoData(int statusCode) {
		listener.onNoData(statusCode, null);
	}
}
