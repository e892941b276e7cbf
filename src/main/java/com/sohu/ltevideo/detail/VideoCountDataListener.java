/*
 * Reports the number of videos in an album to VideoDetailActivity.onGetVideoCount, together with
 * the first video's AlbumVideo when the count is positive. A null holder or onNoData reports 0 and
 * null. The activity is held weakly, and nothing is reported once it is gone.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.AlbumVideoListData;

import java.lang.ref.WeakReference;

/**
 * 专辑视频数量的监听器
 */
final class VideoCountDataListener implements DataListener {
    private final WeakReference<VideoDetailActivity> activityRef;
    /**
     * @param act 持有的VideoDetailActivity
     */
    public VideoCountDataListener(VideoDetailActivity act) {
        activityRef = new WeakReference<VideoDetailActivity>(act);
    }
    @Override
    public final void onDataReady(DataHolder dataHolder) {
        VideoDetailActivity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        if (activity != null) {
            AlbumVideo video = null;
            int playCount = 0;
            if (dataHolder != null) {
                // mParsedObject is expected to be an AlbumVideoListData that is already parsed and
                // not null.
                AlbumVideoListData result = (AlbumVideoListData) dataHolder.mParsedObject;
                playCount = result.getCount();
                // Only the count guards get(0), so a positive count requires a non-empty video
                // list; with count 12, the first entry's getMap() is passed on.
                if (playCount > 0) {
                    video = result.getVideos().get(0).getMap();
                }
            }
            activity.onGetVideoCount(playCount, video);
        }
    }
    @Override
    public final void onNoData(int errorcode) {
        VideoDetailActivity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        if (activity != null) {
            activity.onGetVideoCount(0, null);
        }
    }

}
