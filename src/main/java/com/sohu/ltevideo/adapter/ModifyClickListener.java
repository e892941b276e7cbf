/*
 * Passes this row's upload entity to the adapter's modify listener when the edit action is tapped.
 * With no listener set, the tap does nothing.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

import com.sohu.app.upload.entity.VideoUploadEntity;

/**
 * 上传列表中item修改事件
 */
final class ModifyClickListener implements View.OnClickListener {
    private VideoUploadEntity entity;
    private UploadAdapter adapter;

    ModifyClickListener(UploadAdapter adapter, VideoUploadEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.modifyListenrer != null) {
            this.adapter.modifyListenrer.onEntityReady(this.entity);
        }
    }
}
