package com.sohu.app.entity;

/**
 * Play addresses of an uploaded video: the high definition address, the single-file download
 * address and the clip durations.
 */
public class UploadVideoInfo {
	private String url_high;
	private String downloadurl;
	private long[] clipsDuration_high;

	public String getUrl_high() {
		return url_high;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public long[] getClipsDuration_high() {
		return clipsDuration_high;
	}
}
