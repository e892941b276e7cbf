/*
 * Dialog button handler that dismisses the dialog first and then calls onDialogDismissed, so the
 * activity runs its follow-up after the dialog is closed.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

/**
 * 
 * @Title: LoginDismissClickListener.java
 * @Package com.sohu.ltevideo
 */

final class LoginDismissClickListener implements DialogInterface.OnClickListener {

    private LoginActivity activity = null;

    LoginDismissClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onDialogDismissed();
    }
}
