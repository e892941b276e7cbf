/*
 * Database callback that hands the success flag of the finished operation straight to the
 * activity's logout method.
 */
package com.sohu.ltevideo;

import com.sohu.app.database.helper.DBExecListener;

final class LogoutConfirmListener implements DBExecListener {
    private PersonalInformationActivity activity;

    LogoutConfirmListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    public final void onResult(boolean isSuccess) {
        this.activity.logout(isSuccess);
    }
}
