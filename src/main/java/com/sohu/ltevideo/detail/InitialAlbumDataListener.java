/*
 * Handles the first album request of VideoDetailActivity. When data is ready, it enables play,
 * stores the Album, rebuilds mBaseVideo from it with the activity's vid and type, refreshes the
 * shown info and asks for the score. When no data arrives, it only disables play and asks for the
 * score if a video already exists; otherwise it shows the network error view.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.openapi.entity.Album;

final class InitialAlbumDataListener implements DataListener {
    /** 所在Activity */
    private VideoDetailActivity activity;
    /**
     * @param act Activity
     */
    InitialAlbumDataListener(VideoDetailActivity act) {
        this.activity = act;
    }
    @Override
    public final void onDataReady(DataHolder data) {
        if (data != null && data.mParsedObject != null) {
            Album album = (Album) data.mParsedObject;
            if (album == null) {
                activity.mPlayImg.setEnabled(false);
            } else {
                activity.mPlayImg.setEnabled(true);
                activity.mAlbum = album;
                // mBaseVideo is replaced with a new instance, so the vid, and later the type, must
                // be set again on it each time an album arrives.
                activity.mBaseVideo = AbsVideo.createInstance(album);
                activity.mBaseVideo.setVid(activity.mVid.getLongValue());
                activity.updateVideoInfoAfterAblumFetched(album);
                activity.mBaseVideo.setType(activity.mType);
                activity.setTVScore();
            }
        } else {
            // A holder with no parsed object only disables play; it does not show the error view
            // that onNoData can show.
            activity.mPlayImg.setEnabled(false);
        }
    }
    @Override
    public final void onNoData(int errorcode) {
        if (activity.mBaseVideo != null) {
            activity.mPlayImg.setEnabled(false);
            activity.setTVScore();
        } else {
            activity.showNetworkError();
        }
    }
}
