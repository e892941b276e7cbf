/*
 * Receives the download-record query started by DownloadMergeCallback and applies the loaded
 * episodes to the panel's SeriesAdapter, creating and attaching an adapter when the panel has
 * none.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.entity.VideoDownload;
import com.sohu.ltevideo.adapter.SeriesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 合并结果处理器
 *
 */
final class DownloadMergeResultListener implements DBQueryListListener<VideoDownload> {
    /**
     * 外部类对象
     */
    private DownloadMergeCallback outerCallback;
    /**
     * 视频列表
     */
    private List videoList;
    /**
     * 为false时先清空已有列表
     */
    private boolean reverse; 
    
    /**
     * 构造函数
     * @param outerCallback 外部类引用
     * @param videoDetails 视频列表
     * @param reverse 为false时先清空已有列表
     */
    DownloadMergeResultListener(DownloadMergeCallback outerCallback, List videoDetails, boolean reverse) {
        this.outerCallback = outerCallback;
        this.videoList = videoDetails;
        this.reverse = reverse;
    }
    
    @Override
    public final void onResult(ArrayList<VideoDownload> result, boolean isSuccess) {
        // The download records reach the adapter only when a new adapter is created here; an
        // existing adapter keeps its earlier download list and only has its episode list updated.
        if (outerCallback.panel.seriesAdapter == null) {
            outerCallback.panel.seriesAdapter = new SeriesAdapter(outerCallback.panel.context, true, !outerCallback.panel.isListMode());
            outerCallback.panel.seriesAdapter.setDownLoadList(result);
            outerCallback.panel.seriesAdapter.setVideoDetails(videoList);
            outerCallback.panel.setAdapter(outerCallback.panel.seriesAdapter);
        } else {
            if (outerCallback.panel.seriesAdapter.getVideoDetails() == null) {
                outerCallback.panel.seriesAdapter.setVideoDetails(videoList);
            } else {
                // With reverse false the page replaces the shown episodes, so the list is cleared
                // before appending; with true it is appended after the existing ones.
                if (!reverse) {
                    outerCallback.panel.seriesAdapter.getVideoDetails().clear();
                }
                outerCallback.panel.seriesAdapter.getVideoDetails().addAll(videoList);
            }
            outerCallback.panel.seriesAdapter.notifyDataSetChanged();
        }
    }
}
