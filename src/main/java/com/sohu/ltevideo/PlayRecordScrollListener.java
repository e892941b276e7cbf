/*
 * Drives paging for the play record list: scrolling keeps the pull list view told of the first
 * visible row. Reaching the end of a partly loaded list starts loading the next page.
 */
package com.sohu.ltevideo;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class PlayRecordScrollListener implements OnScrollListener {
    private PlayRecordActivity activity;

    PlayRecordScrollListener(PlayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (activity.mPullListView != null) {
            activity.mPullListView.setFirstItemIndex(firstVisibleItem);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        new StringBuilder("onScrollStateChanged view.getCount() ").append(view.getCount())
                .append(" count ").append(activity.count);
        // Loading starts only when the last row is visible and fewer rows are shown than the total
        // count. For example, with 20 of 50 rows and the last visible position at 19, 19 + 1 == 20
        // and 20 < 50 holds.
        if (view.getLastVisiblePosition() + 1 == view.getCount()
                && view.getCount() < activity.count) {
            if (activity.isLoadingData) {
                // a load is already in progress
            } else {
                // The flag is set before loadMore, so repeated scroll-state changes cannot start a
                // second load. Until it is reset, no further page loads.
                activity.isLoadingData = true;
                activity.addOrRemoveFootView(true);
                activity.mPlayRecordManager.loadMore();
            }
        }
    }
}
