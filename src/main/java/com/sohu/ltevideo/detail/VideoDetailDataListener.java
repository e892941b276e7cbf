/*
 * Receives the video detail and makes it the page's current video. On success it stores the detail
 * and enables the play button. It then copies the activity's category id into the detail when one
 * is set, wraps the detail as mBaseVideo with type "0", and loads play history. A null holder or
 * payload disables play and shows the network error, and a no-data callback shows the same error.
 */
package com.sohu.ltevideo.detail;

import android.text.TextUtils;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.openapi.entity.VideoDetailInfo;

final class VideoDetailDataListener implements DataListener {
    private VideoDetailActivity activity;

    VideoDetailDataListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReady(DataHolder holder) {
        if (holder != null && holder.mParsedObject != null) {
            VideoDetailInfo videoDetail = (VideoDetailInfo) holder.mParsedObject;
            activity.mVideoDetail = videoDetail;

            activity.mPlayImg.setEnabled(true);
            if (!TextUtils.isEmpty(activity.mCid)) {
                videoDetail.setCid(activity.mCid);
            }

            activity.mBaseVideo = AbsVideo.createInstance(videoDetail);

            activity.mType = "0";
            activity.mBaseVideo.setType(activity.mType);

            activity.getPlayHistory(true);
        } else {
            activity.mPlayImg.setEnabled(false);
            activity.showNetworkError();
        }
    }

    @Override
    public void onNoData(int status) {
        activity.showNetworkError();
    }
}
