/*
 * Scroll listener for the category video list. It tells the list the first visible item on each
 * scroll. When scrolling stops at the end, it requests the next page if hasMore allows, or shows a
 * no-more toast if not. It also logs page views, and closes all panels when a touch scroll starts.
 */
package com.sohu.ltevideo;

import android.widget.AbsListView;
import android.widget.Toast;

import com.sohu.ltevideo.listener.ScrollingNotLoadingImageScrollListener;
import com.sohu.ltevideo.utils.ActionLogUtil;

final class VideoListScrollListener extends ScrollingNotLoadingImageScrollListener {
    private CategoryListController controller;
    
    public VideoListScrollListener(CategoryListController controller, AbsListView absListView) {
       super(absListView);
       this.controller = controller;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (controller.videoList != null) {
            controller.videoList.setFirstItemIndex(firstVisibleItem);
        }
   }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
         
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // 滚动停止且最后一项划出界面
            // The end is reached when the last visible position plus one equals the count; for 30
            // items that is position 29.
            if ((view.getLastVisiblePosition() + 1) == view.getCount()) {
                // 当快速滑动翻页时，最后一项也可能会被划上去，加载时间间隔太短，网络数据无法到达
                if (controller.activity.isFastDoubleScroll()) {
                    return;
                }
                if (!controller.hasMore) {
                    controller.activity.mOperationStatus = 0;
                    controller.videoList.onRefreshComplete();
                    // 已到最后一页，弹出无更多内容Toast
                    Toast.makeText(controller.activity, R.string.upload_video_list_no_more_msg, Toast.LENGTH_SHORT).show();
                } else {
                    // Status 2, unlike 1, makes VideoDataListener append the new videos rather
                    // than clear the list first.
                    controller.activity.mOperationStatus = 2;
                    controller.requestVideos(controller.buildListUrl(), true);
                }
                // 记录点击动作次日志
                if (controller.activity.mChannelHelper.channel.getChannelId() == 9002) {
                    CategoryActivity.sendPageLog(controller.activity, "5001", "", "", "");
                }
            }
            // Sent on every stop except one cut short by isFastDoubleScroll, carrying the current
            // page and channel id.
            ActionLogUtil.sendCategoryLog(5012, null,
                    String.valueOf(controller.page), String.valueOf(controller.activity.mChannelHelper.channel.getChannelId()), null);
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // Starting a touch scroll closes all open panels.
            controller.activity.closeAllPanelByTouch();
        }

    }

}
