/*
 * Handles a parsed VideoDetailInfo. It rebuilds the download types that PreloadDialog offers from
 * the mp4 URLs that are present, stores the info in the activity, enables play, copies the web URL
 * and duration into mBaseVideo, and calls activity.init. A holder with no parsed object disables
 * play and shows the network error view; onNoData only shows that view.
 */
package com.sohu.ltevideo.detail;

import android.text.TextUtils;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.VideoDetailInfo;

final class VideoDetailUpdateDataListener implements DataListener {
    /** 所在Activity */
    private VideoDetailActivity activity;
    /**
     * @param act Activity
     */
    VideoDetailUpdateDataListener(VideoDetailActivity act) {
        this.activity = act;
    }
    
    @Override
    public final void onDataReady(DataHolder data) {
        if (data != null && data.mParsedObject != null) {
            VideoDetailInfo info = (VideoDetailInfo) data.mParsedObject;
            // The list is cleared first so types from a previous video do not carry over. Types
            // are then added as 3, 2, 1, 0 for the ori, super, high and nor URLs, so a video with
            // only high and nor URLs gets 1 and 0.
            PreloadDialog.clearDownloadTypes();
            if (!TextUtils.isEmpty(info.getUrl_ori_mp4())) {
                PreloadDialog.addDownloadType(3);
            }
            if (!TextUtils.isEmpty(info.getUrl_super_mp4())) {
                PreloadDialog.addDownloadType(2);
            }
            if (!TextUtils.isEmpty(info.getUrl_high_mp4())) {
                PreloadDialog.addDownloadType(1);
            }
            if (!TextUtils.isEmpty(info.getUrl_nor_mp4())) {
                PreloadDialog.addDownloadType(0);
            }
            activity.mVideoDetail = info;
            activity.mPlayImg.setEnabled(true);
            // mBaseVideo is used without a null check, so it must already be set when this
            // response arrives.
            activity.mBaseVideo.setWeb_url(info.getTv_url());
            activity.mBaseVideo.setmTimeLength(info.getTime_length());
            // init runs last, after mVideoDetail and the mBaseVideo fields have been updated.
            activity.init();
        } else {
            activity.mPlayImg.setEnabled(false);
            activity.showNetworkError();
        }
    }

    @Override
    public final void onNoData(int errorcode) {
        activity.showNetworkError();
    }
}
