/*
 * Adapter callbacks for the preload list. A download to resume is stored in
 * unFinishedVideoDownload, and type is set to 1, before doDownloadTasks runs, so that method
 * already sees both values.
 */
package com.sohu.ltevideo;

import com.sohu.app.entity.VideoDownload;

/**
 * 选中数量改变及未完成下载回调
 */
final class PreloadCallback implements VideoDownloadListener {
    private PreloadActivity activity;

    PreloadCallback(PreloadActivity activity) {
        this.activity = activity;
    }

    public final void onVideoDownload(VideoDownload videoDownload) {
        activity.unFinishedVideoDownload = videoDownload;
        activity.type = 1;
        activity.doDownloadTasks();
    }

    public final void onCheckStateChanged(int checkSize) {
        activity.changePreloadEditStatusByCount(checkSize);
        // For example, 3 checked items show the DEL button bar, and 0 returns it to EDIT.
        if (checkSize > 0) {
            activity.updateButtonBar(activity.DEL);
        } else {
            activity.updateButtonBar(activity.EDIT);
        }
    }
}
