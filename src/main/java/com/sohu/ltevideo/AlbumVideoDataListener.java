/*
 * Receives a parsed album video list. When it holds at least one video, fills the activity's
 * next-play data from the first video, copies that title into movieTitle and runs the given
 * NextPlayCallback so the caller can act on the new data.
 */
package com.sohu.ltevideo;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.play.PlayDataUtil;

final class AlbumVideoDataListener implements DataListener {
    private DLNAControlActivity activity;
    private NextPlayCallback callback;
    
    AlbumVideoDataListener(DLNAControlActivity activity, NextPlayCallback callback) {
        this.activity = activity;
        this.callback = callback;
     }
    
    public void onDataReady(DataHolder dataholder) {
        AlbumVideoListData data = (AlbumVideoListData) dataholder.mParsedObject;
        
        // A null result, a null list or an empty list leaves the callback uncalled, as does
        // onNoData.
        if (data == null || data.getVideos() == null || data.getVideos().size() == 0) {
            // 无数据时不回调
        } else {
            activity.mNextPlayData.setVcount(data.getCount());
            AlbumVideo vc = data.getVideos().get(0).getMap();
            PlayDataUtil.fillNewPlayDataFromAlbumVideo(activity.mNextPlayData, vc);
            activity.movieTitle = activity.mNextPlayData.getVideoTitle();
            callback.execute();
        } 
            
    }

    public void onNoData(int resultCode) {
    }
   
}
