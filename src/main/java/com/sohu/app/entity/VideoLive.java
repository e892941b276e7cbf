package com.sohu.app.entity;

import java.io.Serializable;

/**
 * A live channel: its id, name, the show on now, the channel's current time
 * (yyyy-MM-dd HH:mm:ss), the high and low stream addresses and its icon.
 */
public class VideoLive implements Serializable {
	private static final long serialVersionUID = 1L;

	private int tvId;
	private String name;
	private String now;
	private String time;
	private String liveUrl;
	private String lowerUrl;
	private String icoBigPic;

	public int getTvId() {
		return tvId;
	}

	public String getName() {
		return name;
	}

	public String getNow() {
		return now;
	}

	public String getTime() {
		return time;
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public String getLowerUrl() {
		return lowerUrl;
	}

	public String getIcoBigPic() {
		return icoBigPic;
	}
}
