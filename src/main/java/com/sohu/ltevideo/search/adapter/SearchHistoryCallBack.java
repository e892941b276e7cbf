package com.sohu.ltevideo.search.adapter;

import com.sohu.app.entity.SearchHistory;

/**
 * Receives a history entry together with the id of the view that was tapped.
 */
public interface SearchHistoryCallBack {
	void onHistoryItemClick(int id, SearchHistory history);
}
