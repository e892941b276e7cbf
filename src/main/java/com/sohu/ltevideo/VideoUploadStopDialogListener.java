/*
 * Handles the stop-upload dialog of the activity group. Button -5 stops all downloads and
 * force-stops the video upload tasks before finishing the activity, -7 finishes the activity
 * without stopping them, and -6 only dismisses the dialog; other values are ignored.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.common.task2.TaskManager;
import com.sohu.ltevideo.download.DownloadManager;

/**
 * Biz: Listener of "Stop upload video" dialog buttions in SohuActivityGroup.
 */
final class VideoUploadStopDialogListener implements DialogOnClickListener
{
    private SohuActivityGroup activity;

    VideoUploadStopDialogListener(SohuActivityGroup activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, int button)
    {
        switch (button)
        {
        case -5:
            // 停止上传。上传库+数据库
            DownloadManager.getInstance().stopAll();
            // Uses the same task group name and reason string as the exit dialog's stop path.
            TaskManager.getInstance("video_upload").forceStopAll("stop_man_made");
            activity.finish();
            break;

        case -7:
            // 后台长传
            activity.finish();
            break;

        // -6 only dismisses the dialog. which is never read.
        case -6:
            dialog.dismiss();
            break;
        default:
            break;
        }
    }
}
