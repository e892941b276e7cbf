/*
 * Builds the share target from an album video list response: the first video's map becomes an
 * AbsVideo stored in the popup's mShareVideo.
 */
package com.sohu.ltevideo.widget;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.AlbumVideoListData;

final class ShareAlbumDataListener implements DataListener {

    private PlayControllerPopupWin popupWin;

    ShareAlbumDataListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

    @Override
    public final void onDataReady(DataHolder data) {
        AlbumVideoListData videoDetail = (AlbumVideoListData) data.mParsedObject;
        // A null result or an empty video list leaves mShareVideo as it was, and onNoData likewise
        // changes nothing.
        if (videoDetail != null
                && videoDetail.getVideos() != null && videoDetail.getVideos().size() != 0) {
            AlbumVideo av = videoDetail.getVideos().get(0).getMap();
            popupWin.mShareVideo = AbsVideo.createInstance(av);
        }
    }

    @Override
    public final void onNoData(int errorCode) {
        
    }

}
