/*
 * Handles a click on an album's download entry by opening the preload dialog for the activity's
 * current absVideoDownload, using its category, subject id, title, episode count and picture URL.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.widget.Toast;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.detail.PreloadDialog;
import com.sohu.ltevideo.download.model.UploadAlbumItem;

/**
 * 
 * @Title: AlbumDownloadClickListener.java
 * @Package com.sohu.ltevideo
 */

final class AlbumDownloadClickListener implements View.OnClickListener {

    private AlbumListActivity activity = null;

    AlbumDownloadClickListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // 上传视频的专辑不弹出预加载对话框
            if (activity.absVideoDownload instanceof UploadAlbumItem) {
                return;
            }
            // The category id is held as a string. A non-numeric value throws
            // NumberFormatException, which is caught below to show the download error toast
            // instead of the dialog.
            int cateId = Integer.parseInt(activity.absVideoDownload.getCategoryId());
            String aid = activity.absVideoDownload.getSubjectId();
            PreloadDialog.show(activity, cateId, aid, "", activity.absVideoDownload.getTitle(),
                    activity.absVideoDownload.getEpisodeCount(), activity.absVideoDownload.getPicUrl(), false);
        } catch (NumberFormatException e) {
            Toast toast = ToastTools.getToast(activity,
                    activity.getResources().getString(R.string.downloadmore_err));
            toast.show();
        }
    }
}
