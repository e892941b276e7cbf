package com.sohu.app.entity.subscribe;

import java.io.Serializable;

/**
 * A new episode of a subscribed album; ids grow with newer episodes.
 */
public class SubscribeVideoDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private long vid;
	private String albumName;
	private int videoOrder;

	public int getId() {
		return id;
	}

	public long getVid() {
		return vid;
	}

	public String getAlbumName() {
		return albumName;
	}

	public int getVideoOrder() {
		return videoOrder;
	}
}
