package com.sohu.app.openapi.entity;

import java.util.List;

/**
 * One page of an album's episodes with the album's episode count. Each episode comes wrapped
 * as {"map": {...}}.
 */
public class AlbumVideoListData extends BasicDataEntity {
	private int count;
	private List<AlbumVideoWrapper> videos;

	public int getCount() {
		return count;
	}

	public List<AlbumVideoWrapper> getVideos() {
		return videos;
	}

	/**
	 * Same list as getVideos.
	 */
	public List<AlbumVideoWrapper> getData() {
		return videos;
	}

	public static class AlbumVideoWrapper {
		private AlbumVideo map;

		public AlbumVideo getMap() {
			return map;
		}
	}
}
