/*
 * Handles the buttons of the clear-record dialog in PlayRecordActivity, starting deletion of play
 * records or dismissing the dialog.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class ClearRecordDialogListener implements DialogOnClickListener {
    private PlayRecordActivity activity;

    ClearRecordDialogListener(PlayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogClick(DialogInterface dialog, int which, int button) {
        switch (button) {
            // Button code -5: isClear is set before deletePlayRecord runs, so that call already
            // sees the flag.
            case -5:
                activity.isClear = true;
                activity.deletePlayRecord();
                break;
            // Button code -7 only dismisses; any other code leaves the dialog as it is.
            case -7:
                dialog.dismiss();
                break;
            default:
        }

    }
}
