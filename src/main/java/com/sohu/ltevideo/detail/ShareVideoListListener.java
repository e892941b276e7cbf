/*
 * Picks the share video from a video list response by using only the first entry of the videos
 * array. A null payload or an empty list returns early and keeps the previous mShareVideo, and a
 * no-data callback does the same.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.AlbumVideoListData.AlbumVideoWrapper;

import java.util.List;

final class ShareVideoListListener implements DataListener {
    private VideoDetailActivity activity;

    ShareVideoListListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 只取videos 数组中第一个做为分享视频
     * @param holder
     */
    @Override
    public void onDataReady(DataHolder holder) {
        AlbumVideoListData data = (AlbumVideoListData) holder.mParsedObject;
        if (data != null) {
            if (data.getVideos() == null || data.getVideos().size() == 0) {
                return;
            }
            List<AlbumVideoWrapper> videos = data.getVideos();
            AlbumVideo video = videos.get(0).getMap();
            // ShareInfoDataListener also writes mShareVideo, so if both run, the callback that
            // arrives last decides the value.
            activity.mShareVideo = AbsVideo.createInstance(video);
        }
    }

    @Override
    public void onNoData(int status) {
    }
}
