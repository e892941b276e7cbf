/*
 * Receives the outcome of storing one preload record and, on success, queues the download with
 * DownloadManager, records a statistics event with its title and publishes a change event for the
 * video. A failed result does nothing.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.db.KeyValueEntry;
import com.sohu.common.db.EventCenter;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.adapter.SeriesAdapter;
import com.sohu.ltevideo.download.DownloadManager;

final class PreloadResultListener implements DBExecListener {
    private PreloadDialog dialog;
    /**
     * Chooses the ordered-play message instead of the plain success message for the toast.
     */
    private boolean ordered;
    /**
     * download is what gets queued and supplies the title; video supplies only the id for the
     * change event.
     */
    private VideoDownload download;
    private AlbumVideo video;
    
    PreloadResultListener(PreloadDialog dialog, boolean ordered, VideoDownload download, AlbumVideo video) {
        this.dialog = dialog;
        this.ordered = ordered;
        this.download = download;
        this.video = video;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            // The toast and the setShowFlag call happen only while hasShown() is false. The
            // download, the statistics record and the change event happen on every success.
            if (!dialog.hasShown()) {
                if (this.ordered) {
                    ToastTools.getToast(dialog.mContext,
                            dialog.mContext.getString(R.string.message_for_ordered_play_or_download)).show();
                } else {
                    ToastTools.getToast(dialog.mContext, dialog.mContext.getString(R.string.preload_succusess)).show();
                }
                dialog.setShowFlag(true);
            }
            DownloadManager.getInstance().addDownload(download);
            Statistics.startRecord_GA(dialog.getContext(), dialog.getContext().getString(R.string.lixianhuancun), this.download.getVdTitle());
            // The entry is keyed on SeriesAdapter's class name and carries the video id as a Long
            // together with the action "add".
            EventCenter.getInstance().notifyData(new KeyValueEntry(SeriesAdapter.class.getName(),
                    Long.valueOf(this.video.getVid()), "add"));
        }
    }
}
