package com.sohu.app.ads.sdk.model;

/**
 * One row of the startPicture table: the cached start picture with its click target and exposure
 * URLs ("@"-separated).
 */
public final class CacheRecord {
	private final String clickThrough;
	private final String impression;
	private final String pictureData;
	private final String time;

	public CacheRecord(String clickThrough, String impression, String pictureData, String time) {
		this.clickThrough = clickThrough;
		this.impression = impression;
		this.pictureData = pictureData;
		this.time = time;
	}

	public final String getClickThrough() {
		return clickThrough;
	}

	public final String getImpression() {
		return impression;
	}

	public final String getPictureData() {
		return pictureData;
	}

	public final String getTime() {
		return time;
	}
}
