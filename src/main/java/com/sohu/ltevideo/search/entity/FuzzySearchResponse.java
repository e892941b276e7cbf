/*
 * Fuzzy-search reply holding the video list and a count that is set on its own, not from the list
 * size.
 */
package com.sohu.ltevideo.search.entity;

import java.util.List;

public class FuzzySearchResponse {
	private long count;
	private List<FuzzySearchItem> videos;

	public long getCount() {
		return count;
	}

	public List<FuzzySearchItem> getVideos() {
		return videos;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public void setVideos(List<FuzzySearchItem> videos) {
		this.videos = videos;
	}
}
