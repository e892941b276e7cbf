/*
 * Dialog click handler that treats types -7 and -5 the same: each dismisses the dialog and then
 * finishes the activity. Other types are ignored, so the dialog stays open and the activity keeps
 * running.
 */
package com.sohu.ltevideo.detail;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class FinishDialogListener implements DialogOnClickListener {
    private VideoDetailActivity activity;

    FinishDialogListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, int type) {
        switch (type) {
            case -7:
                dialog.dismiss();
                activity.finish();
                break;
            case -5:
                dialog.dismiss();
                activity.finish();
                break;
            default:
                break;
        }
    }
}
