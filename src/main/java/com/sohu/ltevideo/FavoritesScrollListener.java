/*
 * Requests the next favorites page when the scroll state changes while the last row is visible,
 * but only while favoritesCheckState is 1.
 */
package com.sohu.ltevideo;

import android.widget.AbsListView;

final class FavoritesScrollListener implements AbsListView.OnScrollListener {
	private FavoritesActivity activity;

	FavoritesScrollListener(FavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (1 != activity.favoritesCheckState) {
			return;
		}

		// Example: with 20 rows, the last visible index is 19, and 19 + 1 == 20.
		if (view.getLastVisiblePosition() + 1 == view.getCount()) {
			// A row count at or above FavoritesActivity.count means all data is loaded.
			// mLastOperation == 2 marks a page request already in flight.
			if (view.getCount() >= FavoritesActivity.count) {
				// 已经更新完所有数据
			} else if (activity.mLastOperation == 2) {
				// a page request is already pending
				return;
			} else {
				// The flag is set before the request so that repeated scroll events don't start a
				// second one.
				activity.mLastOperation = 2;

				activity.addFootView();
				activity.requestFavoriateListDataByPage();
			}
		}
	}

}
