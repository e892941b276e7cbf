/*
 * When a preload task changes, plays it through the album adapter, which it reaches via the owning
 * click listener. The task info is cast to VideoDownload, so it must be one.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.download.entity.DownloadTaskInfo;
import com.sohu.app.entity.VideoDownload;

/**
 * 预加载完成播放视频
 */
final class PreloadTaskCallback implements AlbumDownloadTaskCallback {
    private AlbumListClickListener clickListener;

    PreloadTaskCallback(AlbumListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onTaskChanged(DownloadTaskInfo taskInfo) {
        this.clickListener.albumListAdapter.playPreloadedVideo((VideoDownload) taskInfo);
    }
}
