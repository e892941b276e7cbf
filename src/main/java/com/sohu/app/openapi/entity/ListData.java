package com.sohu.app.openapi.entity;

import java.util.List;

/**
 * The videos of one home page topic.
 */
public class ListData {
	private int count;
	private List<SearchVideo> videos;

	public int getCount() {
		return count;
	}

	public List<SearchVideo> getVideos() {
		return videos;
	}
}
