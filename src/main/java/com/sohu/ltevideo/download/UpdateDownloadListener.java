/*
 * Runs after a throttled progress save (state 1) and notifies observers of the entry only when the
 * database write succeeded; failures produce no notice.
 */
package com.sohu.ltevideo.download;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.entity.VideoDownload;

/**
 * 写入数据库更新进度.
 */
final class UpdateDownloadListener implements DBExecListener {
    
    private DownloadManager manager;
    
    private VideoDownload download;
    
    UpdateDownloadListener(DownloadManager manager, VideoDownload download){
        this.manager = manager;
        this.download = download;
    }

    @Override
    public final void onResult(boolean isSuccess) {
        if (isSuccess) {
            manager.notifyDownloadChanged(download);
        }
    }

}
