package com.sohu.app.entity;

import java.util.List;

/**
 * A page of cloud play records and the user's total number of records.
 */
public class PlayHistoryAttachment {
	private int status;
	private int count;
	private List<PlayRecord> videos;

	public int getStatus() {
		return status;
	}

	public int getCount() {
		return count;
	}

	public List<PlayRecord> getVideos() {
		return videos;
	}
}
