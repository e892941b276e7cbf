/*
 * Dialog button handler that dismisses the dialog and sets mRemind before calling
 * onDialogDismissed, so the activity already sees the flag when it reacts.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

/**
 * 
 * @Title: RemindDialogClickListener.java
 * @Package com.sohu.ltevideo
 */

final class RemindDialogClickListener implements DialogInterface.OnClickListener {

    private LoginActivity activity = null;

    RemindDialogClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.mRemind = true;
        activity.onDialogDismissed();
    }
}
