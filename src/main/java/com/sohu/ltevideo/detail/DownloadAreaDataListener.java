/*
 * Sets up the download area once the album lookup returns. With a positive numeric category id, it
 * shows the area and attaches a PreloadClickListener, which either opens the preload dialog or
 * shows the limited toast. When no data comes back, the area is shown with a click listener that
 * only shows an error toast.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.Album;

final class DownloadAreaDataListener implements DataListener {
    private boolean limited;
    private String freeFlag;
    /**
     * This field and activity are package-visible so the click listeners created here can read
     * them through their owner.
     */
    final String albumId;
    final VideoDetailActivity activity;

    DownloadAreaDataListener(VideoDetailActivity activity, boolean limited, String freeFlag, String albumId) {
        this.activity = activity;
        this.limited = limited;
        this.freeFlag = freeFlag;
        this.albumId = albumId;
    }

    @Override
    public void onDataReady(DataHolder holder) {
        Album album = (Album) holder.mParsedObject;
        int cid = 0;
        // A null or non-numeric mCid leaves cid at 0, and then the area is not touched at all.
        try {
            cid = Integer.parseInt(activity.mCid);
        } catch (Exception e) {
        }

        if (cid > 0) {
            boolean limited = this.limited;
            // && binds tighter than ||, so this reads (not limited and isDownload != 1) or
            // freeFlag is "1". For example, limited=false with isDownload=0 gives true, and
            // freeFlag "1" gives true whatever the other values are.
            if (!limited && album.getIsDownload() != 1 || "1".equals(freeFlag)) {
                limited = true;
            }
            activity.mDownloadArea.setVisibility(View.VISIBLE);
            activity.mDownloadArea.setOnClickListener(new PreloadClickListener(this, limited, cid));
        }
    }

    @Override
    public void onNoData(int status) {
        activity.mDownloadArea.setVisibility(View.VISIBLE);
        activity.mDownloadArea
                .setOnClickListener(new DownloadDisabledClickListener(this));
    }
}
