package com.sohu.ltevideo.detail;

import android.widget.AbsListView;

/**
 * 视频列表Adapter的ListView中的滚动监听器
 * 
 */
public class RelativeTabContainer$VideoListOnScrollListener implements AbsListView.OnScrollListener {
    /**
     * 上层容器
     */
    final RelativeTabContainer container;

    /**
     * VideoListOnScrollListener构造函数
     * 
     * @param videoDetailRelativeFragment
     *            上层容器对象
     */
    public RelativeTabContainer$VideoListOnScrollListener(RelativeTabContainer videoDetailRelativeFragment) {
        this.container = videoDetailRelativeFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * The next page is loaded only when scrolling stops with the last item visible and the
     * previous response left hasMore true.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scroll_state) {
        // 当不滚动时
        if (scroll_state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 判断是否滚动到底部
            if (view.getLastVisiblePosition() + 1 == view.getCount()) {
                // 判断是否有更多数据
                if (container.hasMore) {
                    // page is advanced before the request, so the page check in access$17400 sends
                    // this response to the append branch.
                    container.page++;
                    RelativeTabContainer.access$17000(container, container.page);
                }
            }
        }
    }

}
