package com.sohu.app.entity;

import java.util.List;

/**
 * A page of the user's favourites and their total number.
 */
public class FavoriteListResponse {
	private int count;
	private List<FavoriteVideo> videos;

	public int getCount() {
		return count;
	}

	public List<FavoriteVideo> getVideos() {
		return videos;
	}
}
