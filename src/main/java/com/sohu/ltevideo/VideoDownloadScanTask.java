/*
 * Starts the download scan by querying every download row; VideoDownloadQueryListener then handles
 * the cursor and reaches the application through this task's field.
 */
package com.sohu.ltevideo;

import com.sohu.app.database.impl.VideoDownloadAccess;

final class VideoDownloadScanTask implements Runnable
{
    final SohuApplication application;

    VideoDownloadScanTask(SohuApplication application)
    {
        this.application = application;
    }

    @Override
    public void run()
    {
        // query db
        VideoDownloadAccess.getCursorForAllVideoDownloads(new VideoDownloadQueryListener(this));
    }
}
