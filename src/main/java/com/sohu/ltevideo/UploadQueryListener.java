package com.sohu.ltevideo;

import android.database.Cursor;
import android.view.View;

import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.UploadAccess;
import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.common.task2.TaskManager;
import com.sohu.ltevideo.service.autoupload.TaskNotifyMonitor;

import java.util.ArrayList;

/**
 * Loads saved upload tasks from the database cursor into the "video_upload" task manager, adding
 * each row as a task. When the activity's static openCount is 1, choose_mytask decides whether
 * every loaded task is started or forceStopAll is called. The cursor is closed afterwards, even
 * when the query failed.
 */
final class UploadQueryListener implements DBQueryListener {

    private UploadActivity activity;

    UploadQueryListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Cursor cursor, boolean successed) {
        if (successed) {
            ArrayList<VideoUploadEntity> videoUploadList = UploadAccess.getVideoUploadListByCursor(cursor);
            // The empty-data layout is hidden only when at least one upload exists; it is never
            // shown again here.
            if (videoUploadList != null && videoUploadList.size() != 0) {
                activity.noDataLayout.setVisibility(View.GONE);
            }
            for (VideoUploadEntity videoUpload : videoUploadList) {
                TaskManager.getInstance("video_upload").addTask(videoUpload, new TaskNotifyMonitor(activity.getApplicationContext()));
            }
            // With choose_mytask true, every loaded task is started; with false, forceStopAll is
            // called with the reason "stop_man_made".
            if (UploadActivity.openCount == 1) {
                if (activity.choose_mytask) {
                    for (VideoUploadEntity videoUpload : videoUploadList) {
                        TaskManager.getInstance("video_upload").startTask(videoUpload, new TaskNotifyMonitor(activity.getApplicationContext()));
                    }
                } else {
                    TaskManager.getInstance("video_upload").forceStopAll("stop_man_made");
                }
            }
        }
        
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
