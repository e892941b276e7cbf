/*
 * When the dialog is confirmed, asks the activity to delete each checked uploaded video, but only
 * when at least one is checked and a user is present.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import java.util.ArrayList;

final class DeleteMyUploadClickListener implements DialogInterface.OnClickListener {

    private UploadActivity activity;
    
    DeleteMyUploadClickListener(UploadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<String> deleteVideoList = activity.uploadAdapter.getCheckList();
        // The reset happens even when nothing is deleted, but the refresh below runs only on the
        // deleting path.
        activity.spaceCheckState = 0;
        if (deleteVideoList.size() > 0
                && activity.user != null) {
            for (String string : deleteVideoList) {
                activity.deleteMyUpload(string);
            }
            activity.updateEditCheckStatus(activity.spaceCheckState, true);
        }
    }
}
