/*
 * Database callback passing the success flag of the finished database operation on to the
 * activity's logout method.
 */
package com.sohu.ltevideo;

import com.sohu.app.database.helper.DBExecListener;

final class LogoutResultListener implements DBExecListener {
    private PersonalInformationActivity activity;

    LogoutResultListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    public final void onResult(boolean isSuccess) {
        this.activity.logout(isSuccess);
    }
}
