package com.sohu.app.entity;

import java.io.Serializable;

/**
 * A podcast (user uploaded) video: its id, title and cover picture.
 */
public class VideoPodcast implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String cutCoverURL;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCutCoverURL() {
		return cutCoverURL;
	}
}
