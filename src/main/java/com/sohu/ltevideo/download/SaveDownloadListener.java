/*
 * Runs after the state-0 database save. On success it notifies observers about the entry, then
 * writes the entry's JSON form to its download info path on a new thread. The write is skipped
 * when that path is a directory.
 */
package com.sohu.ltevideo.download;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.entity.VideoDownload;

import java.io.File;

/**
 * 下载开始数据库处理回调.
 */
final class SaveDownloadListener implements DBExecListener {
    
    private DownloadManager manager;
    
    private VideoDownload download;
    
    SaveDownloadListener(DownloadManager manager, VideoDownload download){
        this.manager = manager;
        this.download = download;
    }

    @Override
    public final void onResult(boolean isSuccess) {
        if (isSuccess) {
            manager.notifyDownloadChanged(download);
            // 下载记录信息保存
            String jsonStr = download.toJsonString();
            File file = new File(DownloadUtils.getDownloadInfoPath(download));
            if (!file.isDirectory()) {
                FileWriteTask task = new FileWriteTask(file, jsonStr);
                new Thread(task).start();
            }
        }
    }

}
