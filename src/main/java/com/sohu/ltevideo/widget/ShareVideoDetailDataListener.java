/*
 * Takes a parsed video detail response and stores in the popup both the share video built from it
 * and its share URL.
 */
package com.sohu.ltevideo.widget;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.openapi.entity.VideoDetailInfo;

final class ShareVideoDetailDataListener implements DataListener {

    private PlayControllerPopupWin popupWin;

    ShareVideoDetailDataListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

    @Override
    public final void onDataReady(DataHolder data) {
        VideoDetailInfo videoDetail = (VideoDetailInfo) data.mParsedObject;
        // Both fields are set together; a null detail, or onNoData, changes neither of them.
        if (videoDetail != null) {
            popupWin.mShareVideo = AbsVideo.createInstance(videoDetail);
            popupWin.mShareUrl = videoDetail.getShareUrl();
        }
    }

    @Override
    public final void onNoData(int errorCode) {
        
    }

}
