package com.sohu.app.openapi.entity;

import java.util.List;

/**
 * A channel's top list.
 */
public class TopVideoResponse {
	private List<TopVideo> videos;

	public List<TopVideo> getVideos() {
		return videos;
	}
}
