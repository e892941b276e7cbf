package com.sohu.app.logsystem.bean;

/**
 * A tap on a search result: the search fields plus the video, its source site (domain) and the
 * third-party URL id ("0" for the app's own videos).
 */
public class SearchTapEventLogItem extends SearchActionLogItem {

	public void setVideoId(String videoId) {
		put("vid", videoId);
	}

	public void setDomain(String domain) {
		put("domain", domain);
	}

	public void setUrlId(String urlId) {
		put("url_id", urlId);
	}

	@Override
	public String getPath() {
		return "search/tap";
	}
}
