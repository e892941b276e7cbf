/*
 * Starts a download of an uploaded video from its row, but only for entities in state 40.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;

/**
 * 上传中item预加载点击事件
 */
final class PreloadClickListener implements View.OnClickListener {
    private VideoUploadEntity entity;
    private UploadAdapter adapter;

    PreloadClickListener(UploadAdapter adapter, VideoUploadEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // Any other state shows a not-permitted toast and stops. State 40 hands the adapter's
        // context and the entity to beforeTryToPreload.
        if (this.entity.getCurState() != 40) {
            ToastTools.getToast(this.adapter.ctx, this.adapter.ctx.getResources().getString(R.string.upload_download_err_not_permit_msg)).show();
        } else {
            this.adapter.beforeTryToPreload(this.adapter.ctx, this.entity);
        }
    }
}
