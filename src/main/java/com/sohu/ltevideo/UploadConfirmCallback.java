/*
 * Network-state callback for uploading one VideoUploadEntity. onAllowed opens the
 * DIALOG_G3G2_ALERT dialog, passing this same callback, unless the activity is finishing.
 * onBlocked starts the entity on the video_upload task manager with a notification monitor, then
 * returns RESULT_OK and finishes the activity.
 */
package com.sohu.ltevideo;

import android.app.Activity;

import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.common.task2.TaskManager;
import com.sohu.ltevideo.network.switcher.NetStateCallback;
import com.sohu.ltevideo.service.autoupload.TaskNotifyMonitor;

/** 点击确认后的回调 */
final class UploadConfirmCallback extends NetStateCallback
{
    private VideoUploadEntity entity;
    
    private NewUploadInfoActivity activity;
    
    /**
     * @param entity 待上传的视频实体
     */
    UploadConfirmCallback(NewUploadInfoActivity activity, VideoUploadEntity entity)
    {
        this.activity = activity;
        this.entity = entity;
    }
    
    // 弹出网络提示对话框
    @Override
    public final void onAllowed()
    {
        if (!activity.isFinishing())
        {
            activity.showG3G2AlertDialog(BaseActivity.DIALOG_G3G2_ALERT, this);
        }
    }
    
    // 开始上传任务，并关闭页面
    @Override
    public final void onBlocked()
    {
        TaskManager.getInstance("video_upload").startTask(entity,
                        new TaskNotifyMonitor(activity.getApplicationContext()));
        // RESULT_OK is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
