/*
 * Restart prompt for the player: -7 dismisses and closes the activity, while -5 dismisses and
 * calls restartPlaying(true) when a player exists.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class PlayRestartOnlyDialogListener implements DialogOnClickListener {
    private PlayActivity activity;

    PlayRestartOnlyDialogListener(PlayActivity activity) {
        this.activity = activity;
    }

    public final void onDialogClick(DialogInterface dialog, int id, int what) {
        switch (what) {
            case -7:
                dialog.dismiss();
                this.activity.finish();
                return;
            case -5:
                dialog.dismiss();
                // Without a player, -5 only dismisses the dialog and leaves the activity open.
                if (this.activity.mPhonePlayer != null) {
                    this.activity.mPhonePlayer.restartPlaying(true);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
