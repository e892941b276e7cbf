/*
 * Opens NewUploadInfoActivity in share mode for an upload, after checking that the upload may be
 * shared.
 */
package com.sohu.ltevideo.adapter;

import android.content.Intent;
import android.view.View;

import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.NewUploadInfoActivity;
import com.sohu.ltevideo.R;

/**
 * 上传item中分享事件
 */
final class ShareClickListener implements View.OnClickListener {
    private VideoUploadEntity entity;
    private UploadAdapter adapter;

    ShareClickListener(UploadAdapter adapter, VideoUploadEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // The checks run in order. A state other than 40 gives the not-permitted toast; then a
        // plevel of 3 gives a separate error toast. Only if both pass is the activity started.
        if (this.entity.getCurState() != 40) {
            ToastTools.getToast(this.adapter.ctx, this.adapter.ctx.getResources().getString(R.string.upload_share_edit_err_not_permit_msg)).show();
        } else if (this.entity.getPlevel() == 3) {
            ToastTools.getToast(this.adapter.ctx, this.adapter.ctx.getResources().getString(R.string.upload_share_edit_err_msg)).show();
        } else {
            Intent intent = new Intent(this.adapter.ctx, NewUploadInfoActivity.class);
            // The activity receives "from" set to "from_share" and the entity under "videoinfo".
            // Putting the entity as an extra requires it to be Parcelable or Serializable.
            intent.putExtra("from", "from_share");
            intent.putExtra("videoinfo", this.entity);
            this.adapter.ctx.startActivity(intent);
        }
    }
}
