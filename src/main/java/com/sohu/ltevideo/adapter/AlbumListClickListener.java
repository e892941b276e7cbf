/*
 * Handles a tap on an album row. In edit mode it toggles the row's checkbox; otherwise it asks the
 * adapter to play the row's download, passing a callback that plays it once the preload reports
 * back.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.sohu.app.entity.VideoDownload;

/**
 * 预加载专辑item点击事件
 */
final class AlbumListClickListener implements View.OnClickListener {
    /**
     * Package-visible so PreloadTaskCallback can reach the adapter through this listener.
     */
    final AlbumListAdapter albumListAdapter;
    private final CheckBox checkBox;
    private final VideoDownload videoDownload;

    public AlbumListClickListener(AlbumListAdapter albumListAdapter, CheckBox checkBox, VideoDownload videoDownload) {
        this.albumListAdapter = albumListAdapter;
        this.checkBox = checkBox;
        this.videoDownload = videoDownload;
    }

    @Override
    public final void onClick(View v) {
        // In edit mode a tap only toggles the checkbox, and with no checkbox it does nothing.
        if (albumListAdapter.showEdit) {
            if (this.checkBox != null) {
                this.checkBox.performClick();
                return;
            }
            return;
        }
        if (this.videoDownload != null) {
            albumListAdapter.onPlayVideo(this.videoDownload, new PreloadTaskCallback(this));
        }
    }
}
