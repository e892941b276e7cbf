/*
 * Restart prompt for the player: -7 dismisses and closes the activity, while -5 dismisses and
 * calls restartPlaying(false) when a player exists.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class PlayRestartDialogListener implements DialogOnClickListener {
    private PlayActivity activity;

    PlayRestartDialogListener(PlayActivity activity) {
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
                // Without a player, -5 only dismisses the dialog and the activity stays open.
                if (this.activity.mPhonePlayer != null) {
                    this.activity.mPhonePlayer.restartPlaying(false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
