/*
 * On dialog code -5, steps the new play data's play order back by one, e.g. from 3 to 2; every
 * other code does nothing.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class PlaylistOrderDialogListener implements DialogOnClickListener {
    private PlayActivity activity;

    PlaylistOrderDialogListener(PlayActivity activity) {
        this.activity = activity;
    }

    public final void onDialogClick(DialogInterface dialog, int id, int what) {
        if (what == -5) {
            this.activity.mNewPlayData.setPlayOrder(this.activity.mNewPlayData.getPlayOrder() - 1);
        }
    }
}
