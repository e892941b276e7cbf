/*
 * Loads saved download records from a query cursor into the DownloadManager when the query
 * succeeded and returned at least one row. It then closes the cursor whichever way the query
 * ended, unless the cursor is null or already closed.
 */
package com.sohu.ltevideo;

import android.database.Cursor;

import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.ltevideo.download.DownloadManager;

import java.util.ArrayList;

/**
 * Biz : Load db success, and add items to list.
 */
final class VideoDownloadLoadListener implements DBQueryListener
{
    @Override
    public void onResult(Cursor values, boolean status)
    {
        if (status)
        {
            ArrayList<VideoDownload> lstVideos = VideoDownloadAccess.getVideoDownloadListByCursor(values);
            int total = lstVideos.size();
            
            if (lstVideos != null && total > 0)
            {
                DownloadManager.getInstance().addDownloads(lstVideos);
            }
        }

        if (values != null && !values.isClosed())
        {
            values.close();
        }
    }
}
