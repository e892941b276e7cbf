/*
 * Shows a loaded episode list without download state, creating the panel's SeriesAdapter on the
 * first call and merging later lists into it.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.openapi.entity.AlbumVideoListData.AlbumVideoWrapper;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.ltevideo.adapter.SeriesAdapter;

import java.util.List;

/**
 * 剧集列表加载后的填充回调
 * 
 */
final class OnlineSeriesListCallback implements VideoListCallback {
    /**
     * 组件
     */
    private DetailAlbumContainer panel;
    
    OnlineSeriesListCallback(DetailAlbumContainer panel) {
        this.panel = panel;
    }
    
    @Override
    public final void onVideoListLoaded(DetailAlbumContainer source, boolean reverse,
            List<AlbumVideoListData.AlbumVideoWrapper> videoDetails) {
        if (panel.seriesAdapter == null) {
            // The new adapter is attached to the source panel rather than to this panel, and its
            // third argument comes from source.isListMode().
            panel.seriesAdapter = new SeriesAdapter(panel.context, false, !source.isListMode());
            panel.seriesAdapter.setVideoDetails(videoDetails);
            source.setAdapter(panel.seriesAdapter);
        } else {
            if (panel.seriesAdapter.getVideoDetails() == null) {
                panel.seriesAdapter.setVideoDetails(videoDetails);
            } else {
                // With reverse false the current episodes are cleared, so the page replaces them;
                // with true it is appended.
                if (!reverse) {
                    panel.seriesAdapter.getVideoDetails().clear();
                }
                panel.seriesAdapter.getVideoDetails().addAll(videoDetails);
            }
            panel.seriesAdapter.notifyDataSetChanged();
        }
    }
}
