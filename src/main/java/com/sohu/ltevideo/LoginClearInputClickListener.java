/*
 * Dismisses the dialog and empties the login form: the user name and password fields are cleared
 * and focus moves to the user name field.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

/**
 * 清除用户输入的事件监听
 */
final class LoginClearInputClickListener implements DialogInterface.OnClickListener {
    private LoginActivity activity;

    LoginClearInputClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // Each field is checked for null separately, so a missing one does not stop the other from
        // being cleared.
        if (activity.mEtUserName != null) {
            activity.mEtUserName.getText().clear();
            activity.mEtUserName.requestFocus();
        }
        if (activity.mEtPassWord != null) {
            activity.mEtPassWord.getText().clear();
        }
    }
}
