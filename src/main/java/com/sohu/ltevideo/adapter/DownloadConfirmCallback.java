/*
 * Receives the network check result started by UploadTaskClickListener. It then either shows a
 * confirm dialog in UploadActivity or starts the upload at once.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.ltevideo.UploadActivity;
import com.sohu.ltevideo.network.switcher.NetStateCallback;
import com.sohu.ltevideo.service.autoupload.TaskNotifyMonitor;

/**
 * 根据网络状态决定功能是否可用
 */
final class DownloadConfirmCallback extends NetStateCallback {
    private UploadTaskClickListener owner;

    DownloadConfirmCallback(UploadTaskClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAllowed() {
        // The dialog appears only while the context is an UploadActivity that is not finishing;
        // otherwise nothing happens. This instance is handed to the dialog as its callback.
        if (this.owner.adapter.ctx != null && (this.owner.adapter.ctx instanceof UploadActivity) && !((UploadActivity) this.owner.adapter.ctx).isFinishing()) {
            ((UploadActivity) this.owner.adapter.ctx).showG3G2AlertDialog(2000, this);
        }
    }

    @Override
    public final void onBlocked() {
        // The monitor gets the application context rather than the activity.
        this.owner.adapter.manager.startUpload(this.owner.entity, new TaskNotifyMonitor(this.owner.adapter.ctx.getApplicationContext()));
    }
}
