/*
 * A click handler for a SmsGetPhoneNumberDialog. btnOk reports 1 and btnCancel reports 2 to
 * unicomDialogListener when it is set. The dialog is dismissed after any click that reaches this
 * listener, whichever view it came from.
 */
package com.sohu.ltevideo.utils;

import android.view.View;

final class SmsPhoneDialogClickListener implements View.OnClickListener {
    private UnicomDialogtUtil.SmsGetPhoneNumberDialog dialog;

    SmsPhoneDialogClickListener(UnicomDialogtUtil.SmsGetPhoneNumberDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if (this.dialog.btnOk.equals(view)) {
            if (this.dialog.unicomDialogListener != null) {
                this.dialog.unicomDialogListener.onResult(1);
            }
        } else if (this.dialog.btnCancel.equals(view) && this.dialog.unicomDialogListener != null) {
            this.dialog.unicomDialogListener.onResult(2);
        }
        this.dialog.dismiss();
    }
}
