package com.sohu.ltevideo.search.adapter;

import android.view.View;

import com.sohu.app.entity.SearchHistory;
import com.sohu.ltevideo.R;

/**
 * Handles taps on one search history row's views, holding the entry that row shows.
 */
final class SearchHistoryClickListener implements View.OnClickListener {
	private final SearchHistory history;
	private SearchHistoryAdapter owner;
	
	public SearchHistoryClickListener(SearchHistoryAdapter owner, SearchHistory history) {
		this.owner = owner;
		this.history = history;
	}
	
	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			// The delete button removes the entry from the owner's list and refreshes it before
			// the callback is told.
			case R.id.imageButton_delete:
				owner.searchHistories.remove(history);
				owner.notifyDataSetChanged();
				break;
			}
			// Every tap, delete included, reaches the callback with the tapped view's id.
			if (owner.searchHistoryCallBack != null) {
				owner.searchHistoryCallBack.onHistoryItemClick(v.getId(), history);
			}
		}
	}
}
