/*
 * Maps the three buttons of a G3G2Dialog to result codes: the next-alert button gives 1, the
 * no-longer-alert button gives 2 and the cancel button gives 3. The code goes to the dialog's
 * i3GAlertDialogResult when one is set. The dialog is dismissed after each of these three buttons,
 * and clicks on any other view do nothing.
 */
package com.sohu.ltevideo.utils;

import android.view.View;

import com.sohu.ltevideo.R;

final class G3GDialogClickListener implements View.OnClickListener {
    private Dialog3GAlertUtil.G3G2Dialog dialog;

    G3GDialogClickListener(Dialog3GAlertUtil.G3G2Dialog g3g2Dialog) {
        this.dialog = g3g2Dialog;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_alert:
                if (this.dialog.i3GAlertDialogResult != null) {
                    this.dialog.i3GAlertDialogResult.onResult(1);
                }
                this.dialog.dismiss();
                return;
            case R.id.btn_nolonger_alert:
                if (this.dialog.i3GAlertDialogResult != null) {
                    this.dialog.i3GAlertDialogResult.onResult(2);
                }
                this.dialog.dismiss();
                return;
            case R.id.btn_to_cancel:
                if (this.dialog.i3GAlertDialogResult != null) {
                    this.dialog.i3GAlertDialogResult.onResult(3);
                }
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
