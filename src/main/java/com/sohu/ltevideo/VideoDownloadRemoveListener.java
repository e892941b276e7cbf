/*
 * Removes from the DownloadManager every download record read from the query cursor, but only when
 * the query reports success, then closes the cursor if it is still open. Unlike the load listener,
 * there is no empty-list check before removeDownloads.
 */
package com.sohu.ltevideo;

import android.database.Cursor;

import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.ltevideo.download.DownloadManager;

import java.util.ArrayList;

/**
 * Biz : Remove item
 */
final class VideoDownloadRemoveListener implements DBQueryListener
{
    @Override
    public void onResult(Cursor values, boolean status)
    {
        if (status)
        {
            ArrayList<VideoDownload> lstVideos = VideoDownloadAccess.getVideoDownloadListByCursor(values);
            
            DownloadManager.getInstance().removeDownloads(lstVideos);
            
        }

        if (values != null && !values.isClosed())
        {
            values.close();
        }
    }
}
