/*
 * Stores share data from a video detail response: the share URL, and a share video built from the
 * same detail. A null parsed object or a no-data callback leaves both activity fields unchanged.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.openapi.entity.VideoDetailInfo;

final class ShareInfoDataListener implements DataListener {
    private VideoDetailActivity activity;

    ShareInfoDataListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReady(DataHolder holder) {
        // The holder is dereferenced without a check, so the caller must pass a non-null one.
        VideoDetailInfo videoDetailInfo = (VideoDetailInfo) holder.mParsedObject;
        if (videoDetailInfo != null) {
            activity.mShareUrl = videoDetailInfo.getShareUrl();
            activity.mShareVideo = AbsVideo.createInstance(videoDetailInfo);
        }
    }

    @Override
    public void onNoData(int status) {
    }
}
