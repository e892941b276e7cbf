/*
 * Scroll listener for the live list. It keeps its base class's scroll-state handling and adds
 * paging. When scrolling stops with the last row visible, it loads the page at pageIndex, or shows
 * a toast once hasMore is false. onScroll is left empty.
 */
package com.sohu.ltevideo;

import android.widget.AbsListView;
import android.widget.Toast;

import com.sohu.app.constants.url.URLFactory;
import com.sohu.ltevideo.listener.ScrollingNotLoadingImageScrollListener;
import com.sohu.ltevideo.utils.ActionLogUtil;

/**
 * 现场Fragment列表的滑动事件监听
 */
final class LiveListScrollListener extends ScrollingNotLoadingImageScrollListener {
    private LiveListHelper listHelper;

    public LiveListScrollListener(LiveListHelper liveListHelper, AbsListView listView) {
        super(listView);
        listHelper = liveListHelper;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The base class runs first so its own scroll-state handling is kept.
        super.onScrollStateChanged(view, scrollState);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // getCount includes the footer, so with 20 videos plus the footer the count is 21 and
            // the check passes when position 20, the footer, is the last one visible.
            if (view.getLastVisiblePosition() + 1 == view.getCount()) {
                if (!listHelper.hasMore) {
                    Toast.makeText(listHelper.activity, "没有更多数据！", Toast.LENGTH_SHORT).show();
                } else {
                    // pageIndex already names the next page, since LiveDataListener advances it
                    // after each loaded page.
                    listHelper.loadListData(URLFactory.getLiveUrl(listHelper.pageIndex));
                }
                listHelper.activity.channelRecordForDM("5001", "",
                        "", "");
            }
            // This log is sent on every idle state, whether or not the end was reached, with the
            // current pageIndex.
            ActionLogUtil.sendLiveLog(6004,
                    String.valueOf(listHelper.pageIndex));
        }
    }
}
