/*
 * A database result callback that ignores isSuccess. In every case it sets the auto-login and
 * logged-in configuration flags to true and broadcasts "SohuUserAccessUpdate" through EventCenter.
 */
package com.sohu.ltevideo;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.common.db.EventCenter;

final class LoginResultListener implements DBExecListener {
    private FirstNavigationActivityGroup activity;

    LoginResultListener(FirstNavigationActivityGroup activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess) {
        ConfigurationSharedPreferences.setIsAutoLogin(activity, true);
        ConfigurationSharedPreferences.setIsLogin(activity, true);
        EventCenter.getInstance().notifyMessage("SohuUserAccessUpdate");
    }
}
