/*
 * Dialog callback that only dismisses: codes -7 and -5 close the dialog and any other code leaves
 * it open.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class DismissOnlyDialogListener implements DialogOnClickListener {
    DismissOnlyDialogListener() {
    }

    /**
     * The id argument is not consulted; only what selects the branch.
     */
    public final void onDialogClick(DialogInterface dialog, int id, int what) {
        switch (what) {
            case -7:
                dialog.dismiss();
                return;
            case -5:
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
