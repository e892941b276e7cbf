/*
 * Handles the settings dialog buttons for auto upload. -5 enables auto upload through the
 * activity, -7 unchecks the auto-upload check box if it exists, and any other value does nothing
 * before the dialog is dismissed.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class SettingsDialogClickListener
        implements DialogOnClickListener {

    private SettingsActivity activity = null;
    
    SettingsDialogClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onDialogClick(DialogInterface dialog,
            int whichDialog, int whichButton) {
        switch (whichButton) {
            case -5:
                activity.setAutoUploadEnabled(true);
                break;
            case -7:
                if (activity.open_auto_upload_checkbox != null) {
                    activity.open_auto_upload_checkbox.setChecked(false);
                }
                break;
            default:
                break;
        }
        // Dismissal happens for every button, guarded against a null dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
