/*
 * Loads the next fuzzy-search page when scrolling stops at the bottom of the list. It reads and
 * updates the activity's page number and more-results flag. The empty onScroll means the
 * superclass's onScroll logic is skipped.
 */
package com.sohu.ltevideo;

import android.widget.AbsListView;
import android.widget.ListView;

import com.sohu.ltevideo.listener.ScrollingNotLoadingImageScrollListener;

	/**
	 * 滚动并监听模糊搜索上拉即将到底部加载数据
	 */
	public class FuzzySearchOnScrollListener extends ScrollingNotLoadingImageScrollListener {
		final NewSearchActivity activity;
		public  FuzzySearchOnScrollListener(NewSearchActivity activity,
				ListView listView) {
			super(listView);

			this.activity = activity;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			super.onScrollStateChanged(view, scrollState);
			// 停止滚动且已到列表底部时加载下一页
			if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){

				// getLastVisiblePosition is zero-based, so with 21 rows (ListView counts footers)
				// the test passes only when position 20 is on screen.
				if ((view.getLastVisiblePosition() + 1 == view.getCount()) && activity.hasMoreFuzzySearch) {
					activity.mPageNum++;
					activity.loadFuzzySearch(activity.mPageNum, activity.mSearchTxt.getText().toString().trim());
				}


			}
		}


	}
