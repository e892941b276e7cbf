/*
 * Scroll listener for CheckMoreActivity's grid. It tracks the first visible item and loads
 * currentPage when scrolling stops with the last item in view.
 */
package com.sohu.ltevideo;

import android.widget.AbsListView;

import com.sohu.ltevideo.listener.ScrollingNotLoadingImageScrollListener;

final class CheckMoreScrollListener extends ScrollingNotLoadingImageScrollListener  {

    private CheckMoreActivity activity;
    
    public CheckMoreScrollListener(CheckMoreActivity activity, AbsListView absListView) {
        super(absListView);
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passes the first visible index to the grid on every scroll; super.onScroll is not
        // called.
        if (activity.mGridView != null) {
            activity.mGridView.setFirstItemIndex(firstVisibleItem);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // 滚动停止且最后一项划出界面
            // With 20 items the last visible position must be 19. currentPage already names the
            // page after the last one loaded.
            if ((view.getLastVisiblePosition() + 1) == view.getCount()) {
                // 当快速滑动翻页时，最后一项也可能会被划上去，加载时间间隔太短，网络数据无法到达
                if (activity.isFastDoubleScroll()) {
                    return;
                }
                activity.getVideoByPage(activity.currentPage);
            }
        }
    }
}
