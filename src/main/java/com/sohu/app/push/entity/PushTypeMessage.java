package com.sohu.app.push.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One push message: its id, type (pType: 1 update, 5 videos, 6 live, ...), when it was created,
 * the text shown, the videos it names and the platforms it is meant for.
 */
public class PushTypeMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private int pushId;
	private int pType;
	private long createTime;
	private String alertMsg;
	private List<VideoInfo> videos;
	private List<PlatFormInfo> plats;

	public int getPushId() {
		return pushId;
	}

	public int getpType() {
		return pType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getAlertMsg() {
		return alertMsg;
	}

	public List<VideoInfo> getVideos() {
		return videos;
	}

	public List<PlatFormInfo> getPlats() {
		return plats;
	}

	/**
	 * Two messages are the same push when they carry the same push id.
	 */
	public boolean isEqual(PushTypeMessage other) {
		return other != null && other.pushId == pushId;
	}
}
