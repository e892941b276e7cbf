/*
 * Shows one category's top videos in the controller's grid. A non-empty response is converted,
 * with the category id, into search-style videos and shown through a new TopVideoGridAdapter;
 * otherwise the no-video area appears. hasMore is cleared and the scroll listener removed, so this
 * list requests no further pages.
 */
package com.sohu.ltevideo;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.TopVideoResponse;
import com.sohu.ltevideo.adapter.TopVideoGridAdapter;

import java.util.List;

/**
 * 获取热门列表数据列表
 * 
 */
final class TopVideoDataListener implements DataListener {

    private CategoryListController controller;
    private final int categoryId;
    
    public TopVideoDataListener(CategoryListController controller, int cateCode) {
        this.controller = controller;
        this.categoryId = cateCode;
    }
    
    public final void onDataReady(DataHolder resultData) {
        controller.activity.dismissLoadingDialog(true);
        // hasMore is cleared before any check, so it is false after every response this method
        // handles.
        controller.hasMore = false;
            TopVideoResponse topVideoResponse = (TopVideoResponse) resultData.mParsedObject;
            if (topVideoResponse != null && topVideoResponse.getVideos() != null && topVideoResponse.getVideos().size() > 0) {
    
                new StringBuilder("TopVideoListener onDataReady () : topVideoResponse.getVideos() size = ")
                        .append(topVideoResponse.getVideos().size());
                List videos = CategoryPanelHelper.toSearchVideos(topVideoResponse.getVideos(), categoryId);
                
                TopVideoGridAdapter ta = new TopVideoGridAdapter(videos, controller.activity.getApplicationContext(),
                        3, true, controller.activity.mHandler);
                ta.setmStyle(3);
                controller.videoList.setAdapter(ta);
                // Removes any earlier paging listener, such as VideoListScrollListener, so
                // reaching the end of this list sends no page request.
                controller.videoList.setOnScrollListener(null);
                CategoryListController.showVideoList(controller);
                
                // A success ends the refresh only under mOperationStatus 1; the status is then
                // reset to 0.
                if (controller.activity.mOperationStatus == 1) {
                    controller.videoList.onRefreshComplete();
                }
                controller.activity.mOperationStatus = 0;
    
            } else {
                CategoryListController.showNoVideoArea(controller);
            }
    }

    public final void onNoData(int resultCode) {
        // Ends the refresh unless the list already reports state 3.
        if (controller.videoList.getState() != 3)
            controller.videoList.onRefreshComplete();

        // Under status 1 the current content stays and no no-data view is shown.
        if (controller.activity.mOperationStatus != 1) {
            CategoryListController.onNoData(controller);
        }
        controller.activity.mOperationStatus = 0;
    }
    
};
