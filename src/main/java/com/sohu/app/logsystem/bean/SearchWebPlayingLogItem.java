package com.sohu.app.logsystem.bean;

/**
 * A search result opened on the web (wap) site instead of in the player.
 */
public class SearchWebPlayingLogItem extends LogItem {

	public void setVideoUrl(String videoUrl) {
		put("url", videoUrl);
	}

	@Override
	public String getPath() {
		return "search/webplay";
	}
}
