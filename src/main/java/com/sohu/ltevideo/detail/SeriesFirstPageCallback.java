/*
 * Shows loaded episode pages in a panel, using the panel's reversed setting when it creates a new
 * adapter; later pages go through appendVideoDetails on the adapter the panel returns.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.openapi.entity.AlbumVideoListData.AlbumVideoWrapper;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.ltevideo.adapter.SeriesAdapter;

import java.util.List;

/**
 * 分页数据加载后的填充监听器
 * 
 */
final class SeriesFirstPageCallback implements VideoListCallback {
    /**
     * 组件
     */
    private DetailAlbumContainer panel;
    
    SeriesFirstPageCallback(DetailAlbumContainer panel) {
        this.panel = panel;
    }
    
    @Override
    public final void onVideoListLoaded(DetailAlbumContainer source, boolean reverse,
            List<AlbumVideoListData.AlbumVideoWrapper> videoDetails) {
        if (panel.seriesAdapter == null) {
            panel.seriesAdapter = new SeriesAdapter(panel.context, panel.reversed, false);
            panel.seriesAdapter.setVideoDetails(videoDetails);
            panel.setAdapter(panel.seriesAdapter);
        } else {
            // With reverse false the existing episodes are cleared first, so the page replaces
            // them rather than extending them.
            if (!reverse) {
                panel.getAdapter().getVideoDetails().clear();
            }
            panel.getAdapter().appendVideoDetails(videoDetails);
        }
    }
}
