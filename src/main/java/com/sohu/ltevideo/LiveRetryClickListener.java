/*
 * Retry handler for the live error layout: it shows the list again and calls refresh on the
 * activity's mVideoListHelper.
 */
package com.sohu.ltevideo;

import android.view.View;

/**
 * 加载失败时重试按钮的点击事件监听
 */
final class LiveRetryClickListener implements View.OnClickListener {
    private LiveListHelper listHelper;

    LiveRetryClickListener(LiveListHelper liveListHelper) {
        listHelper = liveListHelper;
    }

    @Override
    public final void onClick(View v) {
        // When the activity has no mVideoListHelper nothing happens, not even the view switch.
        if (listHelper.activity.mVideoListHelper != null) {
            // The views are switched only if the list was hidden.
            if (listHelper.listView.getVisibility() != View.VISIBLE) {
                listHelper.listView.setVisibility(View.VISIBLE);
                listHelper.noVideoArea.setVisibility(View.GONE);
                listHelper.errorLayout.setVisibility(View.GONE);
            }
            listHelper.activity.mVideoListHelper.refresh();
        }
    }
}
