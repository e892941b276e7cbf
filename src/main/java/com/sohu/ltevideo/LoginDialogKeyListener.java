/*
 * Tells LoginActivity its dialog is going away when Back is released. Reacting only to ACTION_UP
 * gives one call per press, and returning false leaves the dialog's default Back handling in
 * place.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 
 * @Title: LoginDialogKeyListener.java
 * @Package com.sohu.ltevideo
 */

final class LoginDialogKeyListener implements DialogInterface.OnKeyListener {

    private LoginActivity activity = null;

    LoginDialogKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.onDialogDismissed();
        }
        return false;
    }

}
