/*
 * Toggles the checked state of a tapped episode in the preload dialog and keeps the start button
 * in step. Videos whose id is in the adapter's downloaded set only get a toast. Otherwise it
 * installs a PreloadTaskLimitListener, flips the video's checked state, mirrors that change in
 * mSelectedItems and relabels the start button with the checked count.
 */
package com.sohu.ltevideo.detail;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;

import java.util.Set;

final class PreloadItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Package-visible so PreloadTaskLimitListener can reach the dialog's adapter through this
     * listener.
     */
    final PreloadDialog dialog;
    
    PreloadItemClickListener(PreloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.dialog.mDownloadTypeContainer != null && this.dialog.mDownloadTypeContainer.getVisibility() == View.VISIBLE) {
            this.dialog.mDownloadTypeContainer.setVisibility(View.GONE);
        }
        // Read again on every tap, so the adapter used is whatever the list view holds now; a null
        // adapter makes the tap do nothing beyond closing the quality list.
        this.dialog.mAdapter = this.dialog.mContent.getAdapter();
        if (this.dialog.mAdapter != null) {
            AlbumVideo video = this.dialog.mAdapter.getVideoDetails().get(position).getMap();
            if (video != null) {
                Set set = this.dialog.mAdapter.getmDownloadedVideos();
                if (set == null || !set.contains(video.getVid())) {
                    this.dialog.mAdapter.setOnPreloadTaskLimitedListener(new PreloadTaskLimitListener(this));
                    // 0: item became checked, 1: item became unchecked
                    int result = this.dialog.mAdapter.updateCheckedItems(video.getVid());
                    if (result == 0) {
                        this.dialog.mSelectedItems.add(video);
                    } else if (result == 1) {
                        this.dialog.removeItem(video.getVid());
                    }
                    int count = this.dialog.mAdapter.getCheckedItemsCount();
                    String btnText = this.dialog.mContext.getString(R.string.dialog_preload_start_btn);
                    // Example: with 3 checked items the label becomes the start text followed by
                    // (3) on btn_green_4g; with none it ends in (0) on btn_deep_green_4g.
                    if (count > 0) {
                        btnText = btnText + "(" + count + ")";
                        this.dialog.mStartBtn.setBackgroundResource(R.drawable.btn_green_4g);
                    }
                    else {
                        btnText = btnText + "(0)";
                        this.dialog.mStartBtn.setBackgroundResource(R.drawable.btn_deep_green_4g);
                    }
                    this.dialog.mStartBtn.setText(btnText);
                    return;
                } else {
                    ToastTools.getToast(this.dialog.getContext(), "\u89c6\u9891\u5df2\u7ecf\u52a0\u5165\u7f13\u5b58").show();
                    return;
                }
            }
        }
    }
}
