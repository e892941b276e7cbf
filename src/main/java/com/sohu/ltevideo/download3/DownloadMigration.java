/*
 * Runs the old-to-new download migration off the calling thread and provides the query that cleans
 * the video folder once the new download table has no rows.
 */
package com.sohu.ltevideo.download3;

import android.content.Context;

import com.sohu.app.database.impl.VideoDownloadAccess;

/**
 * 启动MigrationTask进行数据迁移
 * */
public class DownloadMigration {

    public static void startMigration(final Context context) {

        MigrationTask collectTask = new MigrationTask(context);
        // Each call starts its own thread, and the task's lock on this class runs them one after
        // another.
        Thread t = new Thread(collectTask);
        t.start();
    }

    /**
     * 查询所有下载记录,没有记录时清理视频目录
     * */
    static void queryAllDownloads(final Context context) {
        VideoDownloadAccess.getCursorForAllVideoDownloads(new CleanupListener(context));
    }

}
