/*
 * Click handler for the download area once album data is known. It disables the area, then either
 * shows the limited-video toast or opens PreloadDialog with the category id, the album id and the
 * current video's details. In both cases it re-enables the area after 500 ms.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;

final class PreloadClickListener implements View.OnClickListener {
    final DownloadAreaDataListener owner;

    /**
     * Both values are fixed by DownloadAreaDataListener when it builds this listener, so later
     * album changes go unseen until a new listener is attached.
     */
    private boolean limited;
    private int cid;

    PreloadClickListener(DownloadAreaDataListener owner, boolean limited, int cid) {
        this.owner = owner;
        this.limited = limited;
        this.cid = cid;
    }

    @Override
    public void onClick(View v) {
        owner.activity.mDownloadArea.setEnabled(false);
        if (limited) {
            ToastTools.getToast(owner.activity, owner.activity.getString(R.string.video_limited)).show();
        } else {
            // mBaseVideo is dereferenced without a check and must already be set;
            // VideoDetailDataListener sets it when the detail arrives.
            PreloadDialog.show(owner.activity,
                    cid,
                    owner.albumId,
                    owner.activity.mBaseVideo.getVid(),
                    owner.activity.mBaseVideo.getSubjectTitle(),
                    owner.activity.mBaseVideo.getAlbumTotalCount(),
                    owner.activity.mBaseVideo.getAlbumPicPath());
        }

        owner.activity.mDownloadArea.postDelayed(new EnablePreloadAreaTask(this), 500);
    }
}
