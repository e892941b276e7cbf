/*
 * Reports a delete tap for one upload to the adapter's delete listener; if no listener is set, the
 * tap does nothing.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

import com.sohu.app.upload.entity.VideoUploadEntity;

/**
 * 上传item中删除事件
 */
final class DeleteClickListener implements View.OnClickListener {
    private VideoUploadEntity entity;
    private UploadAdapter adapter;

    DeleteClickListener(UploadAdapter adapter, VideoUploadEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.adapterDeleteListernner != null) {
            // The video id becomes a string by concatenation, and the second value is always an
            // empty string.
            this.adapter.adapterDeleteListernner.onStringPairReady(this.entity.getVideoId() + "", "");
        }
    }
}
