package com.sohu.app.push.entity;

import java.io.Serializable;

/**
 * A video a push names: its vids, category, album (aid) or a web address.
 */
public class VideoInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private long[] vid;
	private int cid;
	private int aid;
	private String videoUrl;

	public long[] getVid() {
		return vid;
	}

	public int getCid() {
		return cid;
	}

	public int getAid() {
		return aid;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
}
