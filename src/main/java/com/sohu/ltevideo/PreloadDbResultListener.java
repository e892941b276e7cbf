package com.sohu.ltevideo;

import android.database.Cursor;

import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.ltevideo.download2.DownloadManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * Handles the preloaded-downloads query result and closes the cursor on every path.
 */
final class PreloadDbResultListener implements DBQueryListener {
    private PreloadActivity activity = null;
    
    PreloadDbResultListener(PreloadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(Cursor cursor, boolean isSuccess) {
        // Set first, so the flag is true even when isSuccess is false and no rows are read.
        activity.hasReadPreloadedDB = true;
        
        if (isSuccess) {
            ArrayList<VideoDownload> list =
                    VideoDownloadAccess.getVideoDownloadListByCursor(cursor);

            Map map = activity.changeVideDownload2map(list);

            // Only when isSuccess is true; the rebuild must follow setFinishedMap so the merge sees
            // the new map.
            DownloadManager.getInstance().setFinishedMap(map);
            DownloadManager.getInstance().rebuildMerged();
        }

        if (activity.mHandler != null) {
            activity.mHandler.sendEmptyMessage(PreloadActivity.MSG_REFRESH_PRELOAD);
        }

        // The cursor may be null or already closed; both cases are skipped.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
