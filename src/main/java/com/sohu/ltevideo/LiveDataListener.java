/*
 * Receives the response to a live list page request made by LiveListHelper and updates that
 * helper's state and views. A String payload is parsed into VideoLiveData and its videos are
 * appended to the adapter. pageCount is derived from the total count at 20 videos per page,
 * pageIndex advances after each page, and hasMore is cleared once pageIndex passes pageCount.
 * Every path dismisses the loading dialog. Null or unparsable data, an empty page and onNoData
 * switch the screen to the no-video area or the error layout instead of the list.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.widget.Toast;

import com.sohu.app.DataProvider;
import com.sohu.app.entity.VideoLive;
import com.sohu.app.entity.VideoLiveData;
import com.sohu.app.parser.json.JsonDataFactory;

import java.util.ArrayList;

/**
 * 现场页面获取数据监听器
 */
final class LiveDataListener implements DataProvider.DataListener {
    /**
     * The shared helper whose pageIndex, pageCount, hasMore, adapter and views this listener both
     * reads and changes.
     */
    private LiveListHelper listHelper;

    public LiveDataListener(LiveListHelper liveListHelper) {
        listHelper = liveListHelper;
    }

    @Override
    public final void onDataReady(DataProvider.DataHolder data) {
        if (data != null && data.mData != null) {
            // The cast requires the provider to deliver the body as a String; any other type
            // throws ClassCastException here.
            String strData = (String) data.mData;
            VideoLiveData videoLiveData = JsonDataFactory.getVideoLiveData(strData);
            // A payload that fails to parse also shows the no-video area, unless pages are loaded.
            if (videoLiveData == null) {
                // Unlike the null-data branch below, an unparsable payload keeps a list that
                // already has rows.
                listHelper.activity.dismissLoadingDialog(true);
                if (listHelper.adapter.getVideoList().size() <= 0
                        && listHelper.noVideoArea.getVisibility() != View.VISIBLE) {
                    listHelper.noVideoArea.setVisibility(View.VISIBLE);
                    listHelper.listView.setVisibility(View.GONE);
                    listHelper.errorLayout.setVisibility(View.GONE);
                }
            } else {
                int videosCount = videoLiveData.getCount();
                // Pages hold 20 videos, rounded up: a count of 45 gives 45/20 = 2, plus 1 for the
                // remainder 5, so pageCount is 3; a count of 40 gives exactly 2.
                listHelper.pageCount = videosCount / 20;
                if (videosCount % 20 != 0) {
                    listHelper.pageCount++;
                }
                ArrayList<VideoLive> videoList = videoLiveData.getVideoLives();
                // An empty page leaves pageIndex unchanged; the no-video area replaces the list
                // only when no page is loaded.
                if (videoList == null || videoList.size() == 0) {
                    listHelper.activity.dismissLoadingDialog(true);
                    if (listHelper.adapter.getVideoList().size() <= 0
                            && listHelper.noVideoArea.getVisibility() != View.VISIBLE) {
                        listHelper.noVideoArea.setVisibility(View.VISIBLE);
                        listHelper.listView.setVisibility(View.GONE);
                        listHelper.errorLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (videoList.size() > 0) {
                        (listHelper.adapter.getVideoList()).addAll(videoList);
                        // notifyDataSetChanged makes the list show the rows just appended after
                        // the pages loaded earlier.
                        listHelper.adapter.notifyDataSetChanged();
                        // The list replaces the no-video or error view only if it was hidden, for
                        // example after an earlier empty or failed load.
                        if (listHelper.listView.getVisibility() != View.VISIBLE) {
                            listHelper.listView.setVisibility(View.VISIBLE);
                            listHelper.noVideoArea.setVisibility(View.GONE);
                            listHelper.errorLayout.setVisibility(View.GONE);
                        }
                        // pageIndex names the next page to request, so it moves on only after a
                        // page with videos has been added.
                        listHelper.pageIndex++;
                    } else if (listHelper.adapter.getVideoList().size() <= 0) {
                        // 数据为0时，显示提示框
                        if (listHelper.noVideoArea.getVisibility() != View.VISIBLE) {
                            listHelper.noVideoArea.setVisibility(View.VISIBLE);
                            listHelper.listView.setVisibility(View.GONE);
                            listHelper.errorLayout.setVisibility(View.GONE);
                        }
                    }
                    // With pageCount 3 and pages 1 to 3 loaded, pageIndex is 4 >= 3 + 1, so
                    // hasMore becomes false and the scroll listener shows a toast instead of
                    // requesting.
                    if (listHelper.pageIndex >= listHelper.pageCount + 1) {
                        listHelper.hasMore = false;
                    }
                    listHelper.activity.dismissLoadingDialog(true);
                }
            }
        } else {
            // A null holder or null payload shows the no-video area even when earlier pages are
            // already in the list.
            listHelper.activity.dismissLoadingDialog(true);
            if (listHelper.noVideoArea.getVisibility() != View.VISIBLE) {
                listHelper.noVideoArea.setVisibility(View.VISIBLE);
                listHelper.listView.setVisibility(View.GONE);
                listHelper.errorLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onNoData(int errCode) {
        listHelper.activity.dismissLoadingDialog(true);
        // A failed request for a later page, while more pages were expected, keeps the list and
        // only shows a toast.
        if (listHelper.pageIndex > 1 && listHelper.hasMore) {
            Toast.makeText(listHelper.activity, "没有加载到更多数据！", Toast.LENGTH_SHORT).show();
        } else if (listHelper.pageIndex == 1) {
            // A failed first page swaps the list for the error layout, whose click retries; any
            // other case, such as a later page after hasMore was cleared, only dismisses the
            // dialog.
            listHelper.listView.setVisibility(View.GONE);
            listHelper.errorLayout.setVisibility(View.VISIBLE);
            listHelper.noVideoArea.setVisibility(View.GONE);
        }
    }
}
