/*
 * On the back key, dismisses the dialog, sets the activity's mRemind flag and calls
 * updateUserInfo; returning false leaves the key event unconsumed.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键事件监听
 */
final class LoginBackKeyListener implements DialogInterface.OnKeyListener {
    private LoginActivity activity;

    LoginBackKeyListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // There is no action check, so this runs for both the down and the up event of one back
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            // mRemind is set before updateUserInfo runs.
            activity.mRemind = true;
            activity.updateUserInfo();
        }
        return false;
    }
}
