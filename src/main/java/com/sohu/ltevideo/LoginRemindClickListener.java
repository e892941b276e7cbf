/*
 * Click listener for the reminder dialog that calls updateUserInfo on the login activity and does
 * not dismiss the dialog itself.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

/**
 * 提醒对话框的点击事件监听
 */
final class LoginRemindClickListener implements DialogInterface.OnClickListener {
    private LoginActivity activity;

    LoginRemindClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // `which` is ignored; any button leads to updateUserInfo.
        activity.updateUserInfo();
    }
}
