/*
 * A click handler for an OrderDialog. Only a click on btnOk reports 1 to the dialog's
 * unicomDialogListener, when one is set, and dismisses the dialog; other views leave it open.
 */
package com.sohu.ltevideo.utils;

import android.view.View;

final class OrderDialogClickListener implements View.OnClickListener {
    private UnicomDialogtUtil.OrderDialog dialog;

    OrderDialogClickListener(UnicomDialogtUtil.OrderDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if (this.dialog.btnOk.equals(view)) {
            if (this.dialog.unicomDialogListener != null) {
                this.dialog.unicomDialogListener.onResult(1);
            }
            this.dialog.dismiss();
        }
    }
}
