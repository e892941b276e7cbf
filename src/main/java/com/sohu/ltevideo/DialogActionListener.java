/*
 * Handles the exit dialog: each of the two handled buttons stops the timestamp service, finishes
 * the activity and notifies the callback, and button 1 also stops all downloads and force-stops
 * the video upload tasks when the listener was built with a true flag. The callback and activity
 * are held through SoftReferences, so any step whose referent has been cleared is skipped.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.common.task2.TaskManager;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.download.DownloadManager;

import java.lang.ref.SoftReference;

/**
 * Exit dialog buttons action listener  
 */
final class DialogActionListener implements DialogOnClickListener
{

    private final SoftReference<DialogCallback> callbackRef;
    private final SoftReference<SohuActivityRoot> activityRef;
    /**
     * Set from the constructor's hasLoaded argument; decides whether button 1 also stops downloads
     * and uploads.
     */
    private boolean clearCache = false;

    public DialogActionListener(Boolean hasLoaded,
            DialogCallback callback,
            SohuActivityRoot activity)
    {
        // Auto-unboxing of the Boolean argument: passing null throws NullPointerException here.
        this.clearCache = hasLoaded;
        this.callbackRef = new SoftReference<>(callback);
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, int button)
    {
        switch (button)
        {
        case 1:
            if (clearCache)
            {
                // Downloads and uploads are stopped before the activity is finished.
                DownloadManager.getInstance().stopAll();
                TaskManager.getInstance("video_upload").forceStopAll(
                        "stop_man_made");
            }
            if (activityRef != null && activityRef.get() != null)
            {
                TimeStampService.stopService(activityRef.get());
                activityRef.get().finish();
            }
            if (callbackRef != null && callbackRef.get() != null)
            {
                callbackRef.get().onActionDone();
            }
            break;

        case 2:
            if (activityRef != null && activityRef.get() != null)
            {
                TimeStampService.stopService(activityRef.get());
                activityRef.get().finish();
            }
            if (callbackRef != null && callbackRef.get() != null)
            {
                callbackRef.get().onActionDone();
            }
            break;

        default:
            break;
        }
    }

}
