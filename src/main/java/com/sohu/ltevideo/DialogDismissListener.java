/*
 * Dialog click callback that dismisses the dialog only when the click type is -5. Any other type
 * is ignored, and an exception thrown by dismiss is caught and discarded.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

/**
 * 
 * @Title: DialogDismissListener.java
 * @Package com.sohu.ltevideo
 */

final class DialogDismissListener implements DialogOnClickListener {

    @Override
    public final void onDialogClick(DialogInterface dialog, int which, int type) {
        switch (type) {
        case -5:
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
            break;
        default:
            break;
        }
    }

}
