package com.sohu.ltevideo;

import android.widget.AbsListView;

/**
 * Biz: Listener of data scrolling.
 * In order to load more data.
 */
final class SubscribeScrollListener implements AbsListView.OnScrollListener
{
    private SubscribeActivity activity;

    SubscribeScrollListener(SubscribeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

        new StringBuilder("onScrollStateChanged view.getLastVisiblePosition() ").append(view.getLastVisiblePosition());
        new StringBuilder("onScrollStateChanged view.getCount() ").append(view.getCount()).append(" count ")
                .append(SubscribeActivity.count);

        // Loads more only when the last row is visible and the list holds fewer subscriptions
        // than SubscribeActivity.count (the list's own count includes its pull header).
        if (view.getLastVisiblePosition() + 1 == view.getCount() && activity.subscribeAdapter.getCount() < SubscribeActivity.count)
        {
            // mLastOperation is static, so a value of 2 blocks a second load from any instance
            // until something resets it.
            if (SubscribeActivity.mLastOperation == 2)
            {
                // already loading more
            }
            else
            {
                // Set before the footer and the request, so scroll events that arrive meanwhile do
                // not start another load.
                SubscribeActivity.mLastOperation = 2;
                activity.addOrRemoveFootView(true, activity.mPullListView, activity.loadingLayout);
                //load more data here
                activity.getUserSubscribeData();
            }
        }
    }
}
