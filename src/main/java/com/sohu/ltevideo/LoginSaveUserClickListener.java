/*
 * Dismisses the dialog and saves the activity's mUser through SohuUserAccess;
 * UserSaveResultListener finishes the login when the save reports back.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.database.impl.SohuUserAccess;

/**
 * 保存用户数据对话框
 */
final class LoginSaveUserClickListener implements DialogInterface.OnClickListener {
    /**
     * Package-visible so that UserSaveResultListener can reach the activity through this listener.
     */
    final LoginActivity activity;

    LoginSaveUserClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        SohuUserAccess.addOrUpdate(activity.mUser, new UserSaveResultListener(this));
    }

}
