/*
 * Whichever button is pressed, dismisses the dialog and then finishes the
 * FirstNavigationActivityGroup.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    private FirstNavigationActivityGroup activity;

    ExitDialogListener(FirstNavigationActivityGroup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
