/*
 * Dialog handler that advances the play order of the current play data by one when button code -5
 * is pressed; other buttons change nothing and the dialog is not dismissed here.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class PlayOrderDialogListener implements DialogOnClickListener {
    private PlayActivity activity;

    PlayOrderDialogListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogClick(DialogInterface dialog, int which, int button) {
        switch (button) {
            case -5:
                activity.mNewPlayData.setPlayOrder(activity.mNewPlayData.getPlayOrder() + 1);
                break;
            default:
        }
    }
}
