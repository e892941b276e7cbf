/*
 * Handles the whole-video finish. It marks the current entry finished (code 4), drops it from the
 * queue and saves it as completed. It clears downloading before calling startNextDownload, which
 * otherwise would start nothing.
 */
package com.sohu.ltevideo.download;

/**
 * 下载完成回调.
 */
final class FinishListener implements FinishCallback {

    private DownloadManager manager;
    
    FinishListener(DownloadManager manager){
        this.manager = manager;
    }

    @Override
    public final void onFinish() {
        manager.currentDownload.setDowningState(4);
        // 从视频下载队列中移除已完成项
        manager.downloadList.remove(DownloadManager.findByPlayId(manager.downloadList, manager.currentDownload.getPlayId()));
        // 添加到已完成队列数据库变更
        manager.updateDownloadState(manager.currentDownload, 4);
        manager.downloading = false;
        // 开始下一项的下载
        manager.startNextDownload();
    }

}
