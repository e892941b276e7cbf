package com.sohu.app.openapi.entity;

import java.util.List;

/**
 * One page of videos with the total count of the whole result.
 */
public class SearchData {
	private int count;
	private List<SearchVideo> videos;

	public int getCount() {
		return count;
	}

	public List<SearchVideo> getVideos() {
		return videos;
	}
}
