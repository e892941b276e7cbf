/*
 * Completes a login once a database operation reports back. It returns RESULT_OK to the caller,
 * turns on the auto-login and logged-in flags, installs activity.mUser as the current user,
 * triggers upload syncing, saves the user and broadcasts "SohuUserAccessUpdate". It finishes the
 * activity last, and runs the same steps whatever the boolean result is.
 */
package com.sohu.ltevideo;

import android.app.Activity;

import com.sohu.app.constants.UserConstants;
import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.common.db.EventCenter;
import com.sohu.ltevideo.synchronizer.SynchronizeUploadHelper;

/**
 * 
 * @Title: LoginFinishResultListener.java
 * @Package com.sohu.ltevideo
 */

final class LoginFinishResultListener implements DBExecListener {

    private LoginActivity activity = null;

    LoginFinishResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        activity.setResult(Activity.RESULT_OK);

        ConfigurationSharedPreferences.setIsAutoLogin(activity, true);

        ConfigurationSharedPreferences.setIsLogin(activity, true);
        UserConstants.getInstance().setUser(activity.mUser);

        SynchronizeUploadHelper.triggerUploadIfNeeded(activity);
        // 保存当前登录用户
        activity.saveCurrentLoginUser();
        EventCenter.getInstance().notifyMessage("SohuUserAccessUpdate");
        
        activity.finish();
    }
}
