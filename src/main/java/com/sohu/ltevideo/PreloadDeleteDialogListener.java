/*
 * Handles the buttons of the delete dialog for checked preload items. Button -7 only dismisses.
 * Button -5 collects play ids, task keys and file paths from every checked snapshot and starts a
 * batch database delete by play id, after which DeleteBatchResultListener removes the downloads
 * and files. Any other value is ignored.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.ltevideo.download.model.DownloadSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择删除点击事件
 */
final class PreloadDeleteDialogListener implements DialogTools.DialogOnClickListener {
    final PreloadActivity activity;

    PreloadDeleteDialogListener(PreloadActivity activity) {
        this.activity = activity;
    }

    public final void onDialogClick(DialogInterface dialog, int which, int button) {
        switch (button) {
            case -7:
                // An exception thrown by dismiss is swallowed, so the click handler carries on.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                break;
            case -5:
                if (activity.mPreloadAdapter != null) {
                    Map<String, DownloadSnapshot> localPreloadLists = activity.mPreloadAdapter.getCheckMap();
                    if (localPreloadLists != null && localPreloadLists.size() != 0) {
                        List taskIds = new ArrayList();
                        List filePaths = new ArrayList();
                        List<String> playIds = new ArrayList();
                        // Null snapshots and null lists are skipped; for example, snapshots with
                        // play ids [a] and [b, c] give [a, b, c].
                        for (Map.Entry<String, DownloadSnapshot> stringVideoDownloadEntry : localPreloadLists.entrySet()) {
                            DownloadSnapshot videoDownload = stringVideoDownloadEntry.getValue();
                            if (videoDownload != null) {
                                if (videoDownload.getPlayIds() != null) {
                                    playIds.addAll(videoDownload.getPlayIds());
                                }
                                if (videoDownload.getKeys() != null) {
                                    taskIds.addAll(videoDownload.getKeys());
                                }
                                if (videoDownload.getFilePaths() != null) {
                                    filePaths.addAll(videoDownload.getFilePaths());
                                }
                            }
                        }
                        // Nothing is deleted unless at least one play id was collected, even if
                        // keys or paths were; this branch does not dismiss the dialog itself.
                        if (playIds.size() > 0) {
                            VideoDownloadAccess.deleteVideoDownloadBatchByPlayId(playIds, new DeleteBatchResultListener(this, taskIds, filePaths));
                            return;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
