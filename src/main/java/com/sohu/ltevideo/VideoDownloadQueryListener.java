/*
 * Second step of the download scan started by VideoDownloadScanTask: given a cursor over all
 * download rows, it closes the cursor and, only when the table is empty, rebuilds the table from
 * the download info files found in the download directory. That directory comes from
 * StoragePathHelper for the two platform codes checked, and otherwise from CachePathHolder with
 * the configured video cache type. A successful query ends by marking the database step as
 * executed, except when the table was empty and the scan found no files.
 */
package com.sohu.ltevideo;

import android.database.Cursor;

import com.sohu.app.constants.AppConstants;
import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.common.util.CachePathHolder;
import com.sohu.ltevideo.download.DownloadUtils;

import java.io.File;
import java.util.List;

final class VideoDownloadQueryListener implements DBQueryListener
{
    private VideoDownloadScanTask task;

    VideoDownloadQueryListener(VideoDownloadScanTask task)
    {
        this.task = task;
    }

    @Override
    public void onResult(Cursor values, boolean status)
    {
        if (status)
        {
            // The row count is read before closing; the cursor is not used after this point.
            boolean empty = values.getCount() <= 0;
            values.close();
            if (empty)
            {
                // scan database
                String dir = "";
                if ("6".equals(AppConstants.getInstance().getmPlatform())
                        || "1706".equals(AppConstants.getInstance().getmPlatform()))
                {
                    dir = StoragePathHelper.getInstance(task.application.getApplicationContext()).getDownloadDir(
                            task.application.getApplicationContext());
                }
                else
                {
                    dir = CachePathHolder.getCacheDir(task.application.getApplicationContext(),
                            SettingsSharedpreferenceTools.getVideoCacheType());
                }
                // Guarantees a trailing separator before scanning, e.g. /x/dl becomes /x/dl/ while
                // /x/dl/ is left unchanged.
                if (!dir.endsWith(File.separator))
                {
                    dir += File.separator;
                }

                // scan target dir
                List<VideoDownload> lstVideoDownloads = DownloadUtils.loadDownloadInfos(dir);
                if (lstVideoDownloads == null || lstVideoDownloads.size() <= 0)
                {
                    // Returning here skips markDbExecuted, so an empty table with no files found
                    // is not marked as executed.
                    return;
                }
                // update db
                for (VideoDownload videoDownload : lstVideoDownloads)
                {
                    // Each record is inserted with a null listener, so insert results are not
                    // observed.
                    VideoDownloadAccess.addVideoDownload(videoDownload, null);
                }
            }

            // flag, db executed.
            SohuApplication.markDbExecuted();
        }
        else if (values != null)
        {
            values.close();
        }
    }
}
