/*
 * Handles clicks in the album list's delete dialog. Click type -5 collects the checked downloads
 * from the adapter's check map and deletes them in one batch by play id, handing a
 * DeleteResultListener the save directory paths and the entries. Click type -7 only dismisses the
 * dialog.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.ltevideo.download.DownloadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 删除回调 Listener
 * 
 */
final class AlbumDeleteListener implements DialogTools.DialogOnClickListener {
    final AlbumListActivity activity;

    AlbumDeleteListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int buttonClick,
            int clickType) {
        switch (clickType) {
        case -5:
            // With no adapter, or a null or empty check map, nothing is selected, so the click is
            // ignored.
            if (activity.mAlbumListAdapter == null) {
                return;
            }
            Map<String, VideoDownload> checkHashMap = activity.mAlbumListAdapter
                    .getCheckMap();
            if (checkHashMap == null || checkHashMap.size() == 0) {
                return;
            }

            VideoDownload vd;
            List<String> delPlayId = null;
            List<VideoDownload> delete = null;
            List fileNames = new ArrayList();
            delPlayId = new ArrayList<String>();
            delete = new ArrayList<VideoDownload>();
            // Null map values are skipped, so the three lists grow together and stay
            // index-aligned. Example: three checked entries, one of them null, give two play ids,
            // two paths and two entries.
            for (Map.Entry<String, VideoDownload> entry : checkHashMap.entrySet()) {
                vd = entry.getValue();
                if (vd == null) {
                    continue;
                }
                delete.add(vd);
                delPlayId.add(String.valueOf(vd.getPlayId()));
                fileNames.add(DownloadUtils.getSaveDirPath(vd));
            }
            // The batch delete runs only when at least one non-null entry remained.
            if (delPlayId.size() > 0) {
                VideoDownloadAccess.deleteVideoDownloadBatchByPlayId(delPlayId,
                        new DeleteResultListener(this, fileNames, delete));
            }
            break;
        case -7:
            // Any exception from dismissing is swallowed.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
            break;
        default:
            break;
        }
    }

}
