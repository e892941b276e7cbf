package com.sohu.ltevideo.search.adapter;

import com.sohu.app.entity.SuggestWd;

/**
 * Receives a suggestion together with the id of the view that was tapped.
 */
public interface SuggestWdCallBack {
	void onSuggestWdClick(int id, SuggestWd suggestWd);
}
