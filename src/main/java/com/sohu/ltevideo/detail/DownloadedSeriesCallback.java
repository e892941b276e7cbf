/*
 * Shows a loaded episode list in a panel that tracks download state. The first list triggers an
 * asynchronous download-record query, and that query's listener builds the adapter. Later lists
 * are merged straight into the existing adapter without querying again.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.openapi.entity.AlbumVideoListData.AlbumVideoWrapper;
import com.sohu.app.openapi.entity.AlbumVideoListData;

import java.util.List;

/**
 * 带下载状态的剧集列表填充回调
 * 
 */
final class DownloadedSeriesCallback implements VideoListCallback {

    final DetailAlbumContainer panel;
    
    DownloadedSeriesCallback(DetailAlbumContainer panel) {
        this.panel = panel;
    }
    
    @Override
    public final void onVideoListLoaded(final DetailAlbumContainer source, final boolean reverse,
            List<AlbumVideoListData.AlbumVideoWrapper> videoDetails) {
        if (panel.seriesAdapter == null) {
            // 填充下载状态
            VideoDownloadAccess.getVideoDownloadListBySubjectId(
                    panel.subjectId, new DownloadListQueryListener(this, videoDetails));
        } else {
            if (panel.seriesAdapter.getVideoDetails() == null) {
                panel.seriesAdapter.setVideoDetails(videoDetails);
            } else {
                // With reverse false the new page replaces the current episodes; with true it is
                // appended to them.
                if (!reverse) {
                    panel.seriesAdapter.getVideoDetails().clear();
                }
                panel.seriesAdapter.getVideoDetails().addAll(videoDetails);
            }
            panel.seriesAdapter.notifyDataSetChanged();
        }
    }
}
