/*
 * Handles the buttons of a dialog of FirstNavigationActivityGroup: -6 closes the dialog, -7
 * finishes the activity, and -5 stops all downloads and force-stops the video_upload tasks before
 * finishing.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.common.task2.TaskManager;
import com.sohu.ltevideo.download.DownloadManager;

final class DeleteOrUploadDialogListener implements DialogOnClickListener {
    private FirstNavigationActivityGroup activity;

    DeleteOrUploadDialogListener(FirstNavigationActivityGroup firstNavigationActivityGroup) {
        super();
        this.activity = firstNavigationActivityGroup;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, int button) {
        switch (button) {
            case -6:
                dialog.dismiss();
                break;
            case -7:
                activity.finish();
                break;

            case -5:
                // The stops are issued before finish, while the activity still exists; the -7
                // button finishes without stopping either.
                DownloadManager.getInstance().stopAll();
                TaskManager.getInstance("video_upload").forceStopAll("stop_man_made");
                activity.finish();
                return;

            default:
                break;
        }
    }
}
