/*
 * Dialog click handler. Type -7 only closes the dialog, and type -5 closes it and finishes the
 * activity. Any other type is ignored and the dialog stays open.
 */
package com.sohu.ltevideo.detail;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class DismissFinishDialogListener implements DialogOnClickListener {
    private VideoDetailActivity activity;

    DismissFinishDialogListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, int type) {
        switch (type) {
            case -7://只关闭，不处理
                dialog.dismiss();
                // The activity stays running in this case; only the -5 branch calls finish.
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
