/*
 * When a dialog is dismissed, asks the upload activity to show its G3G2 dialog, so that one dialog
 * follows the other.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

final class G3G2DismissListener implements DialogInterface.OnDismissListener {
    
    private UploadActivity activity;
    
    G3G2DismissListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.showG3G2Dialog();
    }
}
