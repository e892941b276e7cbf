/*
 * On pull-to-refresh, resets paging to the first page and asks the provider to reload topics.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.widget.RefreshListener;

final class HomeRefreshListener implements RefreshListener {

	private HomePageActivity activity;
	
	HomeRefreshListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		// This must come first, because refreshTopics receives pageIndex.
		activity.pageIndex = HomePageActivity.START_PAGE_INDEX;
        if (activity.provider != null)
        {
            // Skipped when there is no provider; the page index has already been reset.
            activity.provider.refreshTopics(activity.homePageChannelAdapter.getTopics(),
            		activity.pageIndex);
        }
	}

}
