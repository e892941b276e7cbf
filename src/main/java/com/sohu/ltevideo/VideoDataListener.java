/*
 * Handles one page of a channel's video list for CategoryListController. A response for a channel
 * other than the current one is dropped. Otherwise the total count sets loadState. Page 1 outside
 * status 1 builds a new adapter in the style the display model asks for, and any other page
 * appends to the existing adapter, clearing it first under status 1. hasMore then says whether
 * pages remain.
 */
package com.sohu.ltevideo;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.Channel;
import com.sohu.app.openapi.entity.SearchData;
import com.sohu.ltevideo.adapter.VideoListNewAdapter;

/**
 * 分类视频数据获取回调
 */
final class VideoDataListener implements DataListener {

    private CategoryListController controller;
    /**
     * The channel this request was made for. It is compared on arrival with the current channel
     * and used to pick the layout.
     */
    private Channel channel = null;
    public VideoDataListener(CategoryListController categoryListController, Channel channel) {
        controller = categoryListController;
        this.channel = channel;
    }

    @Override
    public final void onDataReady(DataHolder resultData) {
        controller.activity.dismissLoadingDialog(true);
        SearchData searchData = (SearchData) resultData.mParsedObject;
        // When mChannelHelper.channel no longer matches this request's channel, the results are
        // discarded and only the refresh ends, so they cannot land in another channel's list.
        if (channel.getChannelId() != controller.activity.mChannelHelper.channel.getChannelId()) {
            if (controller.videoList.getState() != 3)
                controller.videoList.onRefreshComplete();
        } else {
            if (searchData != null && searchData.getCount() > 0) {
                int clg = searchData.getCount();
                // loadState is the count divided by 30, rounded up. A count of 65 gives 2 with
                // remainder 5, so 3; a count of 60 gives exactly 2.
                controller.loadState = clg / 30;
                if (clg % 30 != 0) {
                    controller.loadState++;
                }
                
                new StringBuilder("VideoDataHandler onDataReady () : searchData.getVideos().size() : ")
                        .append(searchData.getVideos().size());
                // A fresh adapter is built only for page 1 outside status 1. Status 1 takes the
                // append branch, which replaces the list instead.
                if (controller.page == 1 && controller.activity.mOperationStatus != 1) {
                    if (searchData.getVideos().size() > 0) {
                        VideoListNewAdapter ta = null;
                        // Display model 3 uses style 3. Model 4 uses style 2 for a channel layout
                        // of 2 and style 1 otherwise.
                        if (3 == controller.activity.getmDisplayModel()) {
                            ta = new VideoListNewAdapter(searchData.getVideos(), controller.activity
                                    .getApplicationContext(), 3, controller.activity.mHandler);
                            ta.setmStyle(3);
                        } else if (4 == controller.activity.getmDisplayModel()) {
                            if (channel != null && channel.getLayout() == 2) {
                                ta = new VideoListNewAdapter(searchData.getVideos(),
                                        controller.activity.getApplicationContext(), controller.activity.mHandler);
                                ta.setmStyle(2);
                            } else {
                                ta = new VideoListNewAdapter(searchData.getVideos(),
                                        controller.activity.getApplicationContext(),
                                        1, controller.activity.mHandler);
                                ta.setmStyle(1);
                            }
                        }
                        controller.videoList.setAdapter(ta);
                        controller.videoList.setOnScrollListener(new VideoListScrollListener(controller, controller.videoList));
                        CategoryListController.showVideoList(controller);
                        // page moves past the page just shown; an empty video list does not
                        // advance it.
                        controller.page++;
                    } else {
                        CategoryListController.showNoVideoArea(controller);
                    }
    
                } else {
                    // The refresh is ended before the update, whether or not videos arrived.
                    controller.videoList.onRefreshComplete();
                    if (searchData.getVideos().size() > 0) {
                        ListAdapter listAdapter = controller.videoList.getAdapter();
                        VideoListNewAdapter adapter = null;
                        // A list with header or footer views returns a HeaderViewListAdapter, so
                        // the VideoListNewAdapter inside it is unwrapped. Any other adapter type
                        // leaves adapter null and nothing is added.
                        if (listAdapter instanceof HeaderViewListAdapter) {
                            HeaderViewListAdapter heardViewAdapter = (HeaderViewListAdapter) listAdapter;
                            adapter = (VideoListNewAdapter) heardViewAdapter.getWrappedAdapter();
                        } else if (listAdapter instanceof VideoListNewAdapter) {
                            adapter = (VideoListNewAdapter) listAdapter;
                        }
    
                        if (adapter != null) {
                            // Status 1 replaces the list: the old videos are cleared and
                            // mTimeStamp records the time of this reload.
                            if (controller.activity.mOperationStatus == 1) {
                                adapter.getVideoList().clear();
                                controller.activity.mTimeStamp = System.currentTimeMillis();
                                new StringBuilder("onDataReady :: mOperationStatus => OPERATION_PULL , mTimeStamp => ")
                                        .append(controller.activity.mTimeStamp);
                        }
                            adapter.getVideoList().addAll(searchData.getVideos());
                            adapter.notifyDataSetChanged();
                            CategoryListController.showVideoList(controller);
                            controller.page++;
                        }
                    }
                }
                // With loadState 3, loading pages 1 to 3 brings page to 4 and hasMore turns false.
                // After pages 1 and 2, page is 3 and hasMore stays true.
                if (controller.page >= controller.loadState + 1) {
                    controller.hasMore = false;
                } else {
                    controller.hasMore = true;
                }
    
                controller.activity.mOperationStatus = 0;
            } else {
                // A null result or a zero count shows the no-video area and leaves page, hasMore
                // and the status unchanged.
                CategoryListController.showNoVideoArea(controller);
            }
        }
    }

    @Override
    public final void onNoData(int resultCode) {
        // Same as TopVideoDataListener.onNoData: ends the refresh unless state is 3, shows no-data
        // only outside status 1, and resets the status.
        if (controller.videoList.getState() != 3)
            controller.videoList.onRefreshComplete();

        if (controller.activity.mOperationStatus != 1) {
            CategoryListController.onNoData(controller);
        }
        controller.activity.mOperationStatus = 0;
    }

}
