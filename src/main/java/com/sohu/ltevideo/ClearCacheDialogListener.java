/*
 * Handles clicks in the clear-cache dialog. Button code -5 asks the activity to clear its cache,
 * and the dialog is then dismissed.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class ClearCacheDialogListener implements DialogOnClickListener {
    private SettingsActivity activity;

    ClearCacheDialogListener(SettingsActivity act) {
        this.activity = act;
    }

    @Override
    public final void onDialogClick(DialogInterface dialog, int which, int buttonClick) {

        switch (buttonClick) {
            case -5:
                activity.clearCache();
                break;
            default:
                break;
        }
        // The dialog is dismissed for any button code, including codes that clear nothing. A null
        // dialog is skipped.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
