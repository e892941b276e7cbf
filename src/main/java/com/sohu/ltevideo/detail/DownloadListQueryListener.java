package com.sohu.ltevideo.detail;

import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.entity.VideoDownload;
import com.sohu.ltevideo.adapter.SeriesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表结果处理器 
 */ 
final class DownloadListQueryListener implements DBQueryListListener<VideoDownload> {
    /**
     * 外部对象（内部类的外部类）
     */
    private DownloadedSeriesCallback outerCallback;
    /**
     * 视频列表
     */
    private List videoList;
    
    /**
     * 构造函数
     * @param outerCallback 外部类引用
     * @param videoDetails 视频列表
     */
    DownloadListQueryListener(DownloadedSeriesCallback outerCallback, List videoDetails) {
        this.outerCallback = outerCallback;
        this.videoList = videoDetails;
    }
    
    @Override
    public final void onResult(ArrayList<VideoDownload> result, boolean isSuccess) {
        // A new adapter is always built here, replacing any adapter set while the query ran. The
        // download list is attached whether or not the query succeeded.
        outerCallback.panel.seriesAdapter = new SeriesAdapter(outerCallback.panel.context, true, !outerCallback.panel.isListMode());
        outerCallback.panel.seriesAdapter.setVideoDetails(videoList);
        outerCallback.panel.seriesAdapter.setDownLoadList(result);
        outerCallback.panel.setAdapter(outerCallback.panel.seriesAdapter);
    }
    
}
