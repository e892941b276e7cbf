package com.sohu.app.upload.entity;

import java.io.Serializable;

/**
 * A video of the user's video space: its id on the site and its title.
 */
public class UploadEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private long videoId;
	private String title;

	public long getVideoId() {
		return videoId;
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
