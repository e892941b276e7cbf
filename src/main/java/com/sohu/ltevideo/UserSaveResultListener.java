/*
 * Completes the login after the user record is saved. It sets the activity result to OK, stores
 * the auto-login and login flags and makes the saved user current. It then triggers an upload if
 * needed and notifies listeners of SohuUserAccessUpdate. Finally it starts VipOpenActivity and
 * finishes the login activity.
 */
package com.sohu.ltevideo;

import android.app.Activity;
import android.content.Intent;

import com.sohu.app.constants.UserConstants;
import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.common.db.EventCenter;
import com.sohu.ltevideo.synchronizer.SynchronizeUploadHelper;

/**
 * 用户数据保存结果通知
 */
final class UserSaveResultListener implements DBExecListener {
    private LoginSaveUserClickListener listener;

    UserSaveResultListener(LoginSaveUserClickListener loginSaveUserClickListener) {
        listener = loginSaveUserClickListener;
    }

    @Override
    public final void onResult(final boolean state) {
        // The same steps run for either value of state.
        listener.activity.setResult(Activity.RESULT_OK);
        ConfigurationSharedPreferences.setIsAutoLogin(listener.activity, true);
        ConfigurationSharedPreferences.setIsLogin(listener.activity, true);
        // The user is set before the upload trigger and the update event run.
        UserConstants.getInstance().setUser(listener.activity.mUser);
        SynchronizeUploadHelper.triggerUploadIfNeeded(listener.activity);
        EventCenter.getInstance().notifyMessage("SohuUserAccessUpdate");
        Intent intent = new Intent();
        intent.setClass(listener.activity.getApplicationContext(), VipOpenActivity.class);
        listener.activity.startActivity(intent);
        listener.activity.finish();
    }

}
