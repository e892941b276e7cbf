/*
 * When the dialog is confirmed, deletes each checked local upload task in the activity and then
 * refreshes the edit-mode check state.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

final class DeleteCheckedClickListener implements DialogInterface.OnClickListener {

    private UploadActivity activity;

    DeleteCheckedClickListener(UploadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The check state is reset to 0 before the loop, so the refresh at the end uses the
        // cleared state.
        activity.uploadCheckState = 0;
        for (String string : activity.uploadAdapter.getCheckList()) {
            // Each checked entry holds a title and a video id joined by the adapter's separator.
            final String[] strArray = string.split(activity.uploadAdapter.separator);
            final String title = strArray[0];
            final String videoId = strArray[1];
            activity.deleteLocalTask(title, videoId);
        }
        activity.updateEditCheckStatus(activity.uploadCheckState, true);
    }
}
