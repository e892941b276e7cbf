/*
 * Exit confirmation for the player: -7 only dismisses the dialog and stays on the player, while -5
 * dismisses it and closes the activity.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class PlayExitDialogListener implements DialogOnClickListener {
    private PlayActivity activity;

    PlayExitDialogListener(PlayActivity activity) {
        this.activity = activity;
    }

    public final void onDialogClick(DialogInterface dialog, int id, int what) {
        switch (what) {
            case -7:
                dialog.dismiss();
                return;
            case -5:
                // The dialog goes away before finish so no dialog window is left on a finishing
                // activity.
                dialog.dismiss();
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
