/*
 * Asks the comments tab for the next page when the list comes to rest with its last row visible
 * and the tab reports more to fetch. Per-frame scroll callbacks do nothing.
 */
package com.sohu.ltevideo.detail;

import android.widget.AbsListView;
import android.widget.ListView;

import com.sohu.ltevideo.listener.ScrollingNotLoadingImageScrollListener;

final class CommentsScrollListener extends ScrollingNotLoadingImageScrollListener {

    private VideoCommentsTab owner;
    
    public CommentsScrollListener(VideoCommentsTab owner, ListView listView) {
        super(listView);
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (scrollState == SCROLL_STATE_IDLE) {
            // 上拉加载更多
            if (view.getLastVisiblePosition() + 1 == view.getCount() && owner.hasMore) {
                // The adapter's row count is used as the page index. With 20 comments loaded, the
                // request asks for index 20.
                int pageIndex = owner.commentsAdapter.getCount();
                owner.loadCommentsPage(pageIndex);
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
