/*
 * Both handled codes, -7 and -5, dismiss the dialog and then close the player, so either choice
 * leads out; other codes do nothing.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class PlayFinishDialogListener implements DialogOnClickListener {
    private PlayActivity activity;

    PlayFinishDialogListener(PlayActivity activity) {
        this.activity = activity;
    }

    public final void onDialogClick(DialogInterface dialog, int id, int what) {
        switch (what) {
            case -7:
                // Dismissing first keeps the dialog from staying shown on an activity that is
                // finishing.
                dialog.dismiss();
                this.activity.finish();
                return;
            case -5:
                dialog.dismiss();
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
