/*
 * A callback that receives a SearchVideo result from a program search.
 */
package com.sohu.ltevideo.listener;

import com.sohu.app.openapi.entity.SearchVideo;

/**
 * 节目搜索监听器
 *
 */
public interface SearchVideoListener {

	/**
	 * Called with the search result.
	 */
	public void onSearchVideo(SearchVideo searchVideo);
}
