/*
 * Receives a database query result about video downloads and pushes it into the popup's series
 * list adapter. The album's download and fee flags go to the adapter with it, and then the list is
 * refreshed.
 */
package com.sohu.ltevideo.widget;

import android.database.Cursor;

import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.ltevideo.adapter.PlaySeriesAdapter;

import java.util.ArrayList;

final class DownloadQueryListener implements DBQueryListener {

    private PlayControllerPopupWin popupWin;

    DownloadQueryListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

    @Override
    public final void onResult(Cursor c, boolean requeryNeeded) {
        // Acts only when requeryNeeded is true; otherwise the cursor is left unread.
        if(requeryNeeded) {
            ArrayList<VideoDownload> videoDowns = VideoDownloadAccess.getVideoDownloadListByCursor(c);
            PlaySeriesAdapter adapter = (PlaySeriesAdapter)popupWin.seriesLv.getAdapter();
            // Without an album nothing reaches the adapter, not even the download list already
            // parsed from the cursor.
            if (popupWin.mAlbum != null) {
                // Only the value 1 turns a flag on; any other value, for example 0 or 2, turns it
                // off.
                if (popupWin.mAlbum.getIsDownload() == 1) {
                    adapter.setDownload(true);
                } else {
                    adapter.setDownload(false);
                }
                
                if (popupWin.mAlbum.getFee() == 1) {
                    adapter.setFee(true);
                } else {
                    adapter.setFee(false);
                }
                adapter.setDownLoadList(videoDowns);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
