/*
 * Applies a parsed album video list to the detail activity's shared mBaseVideo. It records the
 * list count, and if the video has no vid yet it takes the first listed video's vid and page URL.
 * A null payload leaves the activity untouched, and so does a missing mBaseVideo.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.DataProvider;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.AlbumVideoListData;

final class AlbumVideoListDataListener implements DataProvider.DataListener {
    private VideoDetailActivity activity;

    AlbumVideoListDataListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.sohu.app.DataProvider.DataListener
    public final void onDataReady(DataProvider.DataHolder dataHolder) {
        AlbumVideoListData albumVideoListData = (AlbumVideoListData) dataHolder.mParsedObject;
        if (albumVideoListData == null) {
            return;
        }
        int count = albumVideoListData.getCount();
        // Without mBaseVideo nothing is stored, not even the count.
        if (this.activity.mBaseVideo != null) {
            this.activity.mBaseVideo.setVcount(count);
            // Fills vid only when it is null or blank after trimming, so "  " counts as blank. An
            // existing vid is never overwritten, and the list must be non-empty with a positive
            // count.
            if ((this.activity.mBaseVideo.getVid() == null || this.activity.mBaseVideo.getVid().trim().equals("")) && count > 0
                    && albumVideoListData.getVideos() != null && !albumVideoListData.getVideos().isEmpty()) {
                AlbumVideo albumVideo = albumVideoListData.getVideos().get(0).getMap();
                if (!(albumVideo == null || this.activity.mBaseVideo == null)) {
                    long vid = albumVideo.getVid();
                    this.activity.mBaseVideo.setVid(vid);
                    this.activity.mBaseVideo.setWeb_url(albumVideo.getTv_url());
                }
            }
        }
    }

    @Override // com.sohu.app.DataProvider.DataListener
    public final void onNoData(int errType) {
    }
}
