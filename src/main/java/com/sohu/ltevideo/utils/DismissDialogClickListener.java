/*
 * A dialog click listener that dismisses the dialog only for click type -7 and ignores every other
 * type; the code argument is never read.
 */
package com.sohu.ltevideo.utils;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools;

final class DismissDialogClickListener implements DialogTools.DialogOnClickListener {
    DismissDialogClickListener() {
    }

    public final void onDialogClick(DialogInterface dialogInterface, int code, int clickType) {
        switch (clickType) {
            case -7:
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
