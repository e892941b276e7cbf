/*
 * Receives the category screen's channel list and drops ids 0 and 9002. It then appends the
 * activity's top channel and builds and starts the helpers in a fixed order. A null holder, a null
 * or non-list payload, or onNoData each show the network error and dismiss the loading dialog.
 */
package com.sohu.ltevideo;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.Channel;

import java.util.ArrayList;

final class CategoryDataListener implements DataListener {
    private CategoryActivity activity = null;
    
    CategoryDataListener(CategoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onDataReady(DataHolder object) {
        if (object != null && object.mParsedObject != null) {
            if (object.mParsedObject instanceof ArrayList<?>) {
                ArrayList<Channel> categoryList = (ArrayList<Channel>) object.mParsedObject;
                // 过滤掉不需要的频道
                if (categoryList.size() > 0) {
                    // Removing in place shifts later items left, so i-- rechecks the same index.
                    // For ids [0, 9002, 5], both leading entries are removed and 5 stays.
                    for (int i = 0; i < categoryList.size(); i++) {
                        if (categoryList.get(i).getChannelId() == 0
                                || categoryList.get(i).getChannelId() == 9002) {
                            categoryList.remove(i);
                            i--;
                        }
                    }
                    // Added only if the list was non-empty before filtering; a list filtered down
                    // to empty still gets it.
                    Channel topChannel = activity.createTopChannel();
                    if (topChannel != null) {
                        categoryList.add(topChannel);
                    }
                }
                // The channel helper is created before its init(); both initViews calls precede
                // that init, and onChannelChanged runs last.
                activity.mChannelHelper = new ChannelHelper(activity,
                        categoryList);
                activity.mCategoryHelper.initViews();
                activity.mVideoListHelper.initViews();
                activity.mChannelHelper.init();
                activity.mCategoryHelper.onChannelChanged();
            } else {
                activity.showNetworkError();
                activity.dismissLoadingDialog(true);
            }
        } else {
            activity.showNetworkError();
            activity.dismissLoadingDialog(true);
        }
    }

    @Override
    public final void onNoData(int code) {
        activity.showNetworkError();
        activity.dismissLoadingDialog(true);
    }

}
