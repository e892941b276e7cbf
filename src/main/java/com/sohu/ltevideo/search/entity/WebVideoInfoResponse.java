package com.sohu.ltevideo.search.entity;

/**
 * The web page that plays a search result which the app cannot play itself.
 */
public class WebVideoInfoResponse {
	private String url;

	public String getUrl() {
		return url;
	}
}
