/*
 * Handles one page of search results for CheckMoreActivity. Page 1 builds a new grid adapter and
 * later pages append to the existing one. After either, the grid gets a fresh scroll listener, the
 * refresh ends, currentPage advances and the grid scrolls to where the new items begin.
 */
package com.sohu.ltevideo;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.SearchData;
import com.sohu.ltevideo.adapter.VideoListNewCheckMoreAdapter;

final class CheckMoreDataListener implements DataListener {
    private CheckMoreActivity activity;
    
    CheckMoreDataListener(CheckMoreActivity mCheckMoreActivity) {
        activity = mCheckMoreActivity;
    }

    public final void onDataReady(DataHolder resultData) {
        if (resultData == null || resultData.mParsedObject == null) {
            activity.showNetworkError();
            activity.dismissLoadingDialog(true);
            return;
        }
        activity.dismissLoadingDialog(true);
        SearchData searchData = (SearchData) resultData.mParsedObject;
        // A count of zero or less shows the no-data view and leaves currentPage unchanged.
        if (searchData == null || searchData.getCount() <= 0) {
            activity.showNoData();
            return;
        }
        // p is the first index of the newly appended items. It stays 0 on page 1; on a later page
        // with 20 items already shown it becomes 20.
        int p = 0;
        if (activity.currentPage == 1) {
            activity.mAdapter = new VideoListNewCheckMoreAdapter(searchData.getVideos(), activity.getApplicationContext(),
                    2, activity.mHandler);
            activity.mAdapter.setmStyle(2);
        } else {
            if (activity.mAdapter != null) {
                p = activity.mAdapter.getCount();
            }
            activity.mAdapter.appendSelectSubjectChannels(searchData.getVideos());
        }
        activity.mGridView.setAdapter(activity.mAdapter);
        activity.mGridView.setOnScrollListener(new CheckMoreScrollListener(activity, activity.mGridView));
        

        activity.mGridView.onRefreshComplete();
        activity.showVideoList();
        activity.currentPage++;
        activity.mGridView.setSelection(p);
    }

    public final void onNoData(int resultCode) {
        activity.showNetworkError();
        activity.dismissLoadingDialog(true);
    }
}
