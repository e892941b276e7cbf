/*
 * Queries the download records for the panel's subject ID each time an episode list is loaded. It
 * hands the episodes and the reverse flag to DownloadMergeResultListener, which merges them into
 * the panel's adapter when the query returns.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.openapi.entity.AlbumVideoListData.AlbumVideoWrapper;
import com.sohu.app.openapi.entity.AlbumVideoListData;

import java.util.List;

/**
 * 将下载状态与加载的剧集列表合并
 * 
 */
final class DownloadMergeCallback implements VideoListCallback {

    final DetailAlbumContainer panel;
    
    DownloadMergeCallback(DetailAlbumContainer panel) {
        this.panel = panel;
    }
    /**
     * @param source 数据来源
     * @param reverse 为false时先清空已有列表
     * @param videoDetails 要填充的数据
     */
    @Override
    public final void onVideoListLoaded(final DetailAlbumContainer source, final boolean reverse,
            final List<AlbumVideoListData.AlbumVideoWrapper> videoDetails) {
        // 填充下载状态
        VideoDownloadAccess.getVideoDownloadListBySubjectId(
            panel.subjectId, new DownloadMergeResultListener(this, videoDetails, reverse));
    }
}
