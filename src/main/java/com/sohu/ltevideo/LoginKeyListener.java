/*
 * Calls updateUserInfo when the back key is released on a dialog, without dismissing it; returning
 * false leaves the event to the default handling.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 对话框返回键事件监听
 */
final class LoginKeyListener implements DialogInterface.OnKeyListener {
    private LoginActivity activity;

    LoginKeyListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // Checking ACTION_UP makes one back press lead to a single call rather than one for down
        // and one for up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.updateUserInfo();
        }
        return false;
    }
}
