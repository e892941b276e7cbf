package com.sohu.app.openapi.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of an ad answer: the picture or clip (resUrl), where a click goes, the app's own pingback
 * (sent also when there is nothing to show), its length in seconds, the third-party click
 * reports and the third-party pingbacks, each sent after its own delay.
 */
public class Advert {
	public static final Converter CONVERTER = new Converter();

	private String resUrl;
	private String clickUrl;
	private String pinbackUrl;
	private String playDoneCountUrl;
	private int timeLength;
	private AdvertClick advertClick;
	private List<AdvertPingback> advertPingbacks;

	public String getResUrl() {
		return resUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public String getPinbackUrl() {
		return pinbackUrl;
	}

	public String getPlayDoneCountUrl() {
		return playDoneCountUrl;
	}

	public int getTimeLength() {
		return timeLength;
	}

	public AdvertClick getAdvertClick() {
		return advertClick;
	}

	public List<AdvertPingback> getAdvertPingbacks() {
		return advertPingbacks;
	}

	/**
	 * Reads the ads of an ad answer, {"adverts": [{...}, ...]}, keeping their order. Missing keys
	 * leave the members empty; an answer without the list gives an empty list.
	 */
	public static class Converter {
		public List<Advert> convert(JSONObject json) {
			List<Advert> adverts = new ArrayList<Advert>();
			JSONArray array = json == null ? null : json.optJSONArray("adverts");
			if (array == null) {
				return adverts;
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item == null) {
					continue;
				}
				Advert advert = new Advert();
				advert.resUrl = item.optString("resUrl", null);
				advert.clickUrl = item.optString("clickUrl", null);
				advert.pinbackUrl = item.optString("pinbackUrl", null);
				advert.playDoneCountUrl = item.optString("playDoneCountUrl", null);
				advert.timeLength = item.optInt("timeLength");
				JSONObject click = item.optJSONObject("advertClick");
				if (click != null) {
					AdvertClick advertClick = new AdvertClick();
					advertClick.clickUrl = click.optString("clickUrl", null);
					advertClick.admasterUrl = click.optString("admasterUrl", null);
					advertClick.miaozhenUrl = click.optString("miaozhenUrl", null);
					advert.advertClick = advertClick;
				}
				JSONArray pingbacks = item.optJSONArray("advertPingbacks");
				if (pingbacks != null) {
					advert.advertPingbacks = new ArrayList<AdvertPingback>();
					for (int j = 0; j < pingbacks.length(); j++) {
						JSONObject p = pingbacks.optJSONObject(j);
						if (p == null) {
							continue;
						}
						AdvertPingback pingback = new AdvertPingback();
						pingback.pingbackTimeout = p.optInt("pingbackTimeout");
						pingback.pingbackUrl = p.optString("pingbackUrl", null);
						pingback.admasterPingbackUrl = p.optString("admasterPingbackUrl", null);
						pingback.miaozhenPingbackUrl = p.optString("miaozhenPingbackUrl", null);
						advert.advertPingbacks.add(pingback);
					}
				}
				adverts.add(advert);
			}
			return adverts;
		}
	}

	/**
	 * A pingback sent pingbackTimeout seconds into the ad, to the app's server and to the two trackers.
	 */
	public static class AdvertPingback {
		public int pingbackTimeout;
		public String pingbackUrl;
		public String admasterPingbackUrl;
		public String miaozhenPingbackUrl;
	}

	/**
	 * The click reports of an ad: the app server's and the two trackers'.
	 */
	public static class AdvertClick {
		public String clickUrl;
		public String admasterUrl;
		public String miaozhenUrl;
	}

	/**
	 * Told the start picture ad: its picture, display time in seconds and the ad, or that none
	 * came (with the pingback to send).
	 */
	public static abstract class AdvertLisener {
		public abstract void onData(String imgUrl, int showTime, Advert advert);

		public abstract void onNoData(int retrynum, String pingbackurl);
	}
}
