/*
 * Handles taps on an upload row's status. In edit mode it toggles the checkbox; for an active task
 * it stops the upload; for an idle task with an existing file it checks the network before
 * starting. Starting goes through NetSwitcher and DownloadConfirmCallback, which reads adapter and
 * entity back from this listener.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.task.DownloadTask2;
import com.sohu.common.task.TaskState;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.network.switcher.NetSwitcher;

import java.io.File;

final class UploadTaskClickListener implements View.OnClickListener {
    /**
     * Package-visible so DownloadConfirmCallback can reach the adapter and entity.
     */
    final UploadAdapter adapter;
    final VideoUploadEntity entity;
    private DownloadTask2 taskCallback;
    private UploadViewHolder holder;

    /**
     * 上传列表中item的状态点击事件
     */
    UploadTaskClickListener(UploadAdapter adapter, UploadViewHolder holder, DownloadTask2 taskCallback, VideoUploadEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.taskCallback = taskCallback;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.showMyUploadEdit) {
            this.holder.checkBox.performClick();
        } else if (this.taskCallback.getTaskState() == TaskState.RUNNING || this.taskCallback.getTaskState() == TaskState.STARTING || this.taskCallback.getTaskState() == null || this.taskCallback.getTaskState() == TaskState.WAITING) {
            this.adapter.manager.stopUpload(this.entity.getFilePath(), "stop_man_made");
        } else if (this.entity.getFilePath() == null || "".equals(this.entity.getFilePath().trim()) || !new File(this.entity.getFilePath()).exists()) {
            ToastTools.getToast(this.adapter.ctx, this.adapter.ctx.getString(R.string.file_not_exist_upload)).show();
        } else {
            new NetSwitcher(this.adapter.ctx, new DownloadConfirmCallback(this)).refresh();
        }
    }
}
