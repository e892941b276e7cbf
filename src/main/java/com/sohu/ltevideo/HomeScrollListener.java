/*
 * Reports the first visible index to the list view on every scroll. It also loads more home topics
 * when the list reaches its end and the activity allows it.
 */
package com.sohu.ltevideo;

import android.widget.AbsListView;

import com.sohu.ltevideo.adapter.HomePageChannelAdapter;

final class HomeScrollListener implements AbsListView.OnScrollListener {

	private HomePageActivity activity;
	
	HomeScrollListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.mListView.setFirstItemIndex(firstVisibleItem);
        // This is true once the last item is visible: first 10, visible 5 and total 15 give 15 >=
        // 15.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && activity.isNeedRefreshAddData) {
            // The adapter is created lazily so that getTopics has something to read from.
            if (activity.homePageChannelAdapter == null) {
                activity.homePageChannelAdapter = new HomePageChannelAdapter(activity,
                        activity.mHandler);
            }
            if (activity.provider != null) {
                // The load fires on every scroll callback while the list sits at its end;
                // isNeedRefreshAddData is the only guard.
                activity.provider.refreshTopics(activity.homePageChannelAdapter.getTopics(),
                        activity.pageIndex);
            }
        }
	}
	
}
