/*
 * Handles an album response for the detail activity. It either creates the activity's shared
 * mBaseVideo from the album or updates it, and only then requests the album's video list. The list
 * request therefore always uses the subject id and CID of the updated video. Failures of the album
 * request are ignored.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.openapi.entity.Album;

final class AlbumDataListener implements DataProvider.DataListener {
    private VideoDetailActivity activity;

    AlbumDataListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.sohu.app.DataProvider.DataListener
    public final void onDataReady(DataProvider.DataHolder dataHolder) {
        Album album = (Album) dataHolder.mParsedObject;
        // The first album creates mBaseVideo. Later responses change only its subject title here.
        if (this.activity.mBaseVideo == null) {
            this.activity.mBaseVideo = AbsVideo.createInstance(album);
        } else {
            this.activity.mBaseVideo.setSubjectTitle(album.getTv_name());
        }
        // The list result goes to mVideoListDataListener.
        String url = URLFactory.getUrlAlbumVideoList(this.activity.mBaseVideo.getSubjectId(), 1, 1, "1", this.activity.mBaseVideo.getCID(), 0);
        DataProvider.getInstance().getOpenAPIDataWithContext(this.activity, url, this.activity.mVideoListDataListener, new AlbumVideoListResponseType().getType(), true);
    }

    @Override // com.sohu.app.DataProvider.DataListener
    public final void onNoData(int errType) {
    }
}
