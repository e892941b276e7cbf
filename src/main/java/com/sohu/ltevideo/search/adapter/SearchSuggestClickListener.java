package com.sohu.ltevideo.search.adapter;

import android.view.View;

import com.sohu.app.entity.SuggestWd;

/**
 * Passes taps on a suggestion row's views to the owner's callback, with the view id and that row's
 * suggestion; with no callback set, nothing happens.
 */
final class SearchSuggestClickListener implements View.OnClickListener {
	private final SuggestWd suggestion;
	private SearchSuggestAdapter owner;
	public SearchSuggestClickListener(SearchSuggestAdapter owner, SuggestWd suggestion) {
		this.owner = owner;
		this.suggestion = suggestion;
	}
	@Override
	public void onClick(View v) {
		if ((v != null) && owner.suggestWdCallBack != null) {
			owner.suggestWdCallBack.onSuggestWdClick(v.getId(), suggestion);
		}
	}
}
