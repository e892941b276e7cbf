/*
 * On any dialog button, dismisses the dialog, opens VipOpenActivity and finishes the login
 * activity, the same ending UserSaveResultListener uses after a save.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * VIP开通确认对话框事件监听
 */
final class VipOpenDialogListener implements DialogInterface.OnClickListener {
    private LoginActivity activity;

    VipOpenDialogListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), VipOpenActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
