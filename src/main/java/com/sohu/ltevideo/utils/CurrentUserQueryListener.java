/*
 * Receives the result of querying the current login user and, on success, stores that user in
 * UserConstants. The DBVER32 preference flag tracks whether this step has run before. While the
 * flag is still false, the listener sets it and then calls UserLoginManager.updateLoginState, so
 * later successful results skip that step.
 */
package com.sohu.ltevideo.utils;

import com.sohu.app.constants.UserConstants;
import com.sohu.app.database.helper.DBQueryObjectListener;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;

final class CurrentUserQueryListener implements DBQueryObjectListener {
    private UserLoginManager owner;

    CurrentUserQueryListener(UserLoginManager owner) {
        this.owner = owner;
    }

    public final void onResult(Object obj, boolean isSuccess) {
        SohuUser user = (SohuUser) obj;
        if (isSuccess) {
            UserConstants.getInstance().setUser(user);
            if (ConfigurationSharedPreferences.getSohuUserDBVER32(this.owner.context)) {
                return;
            }
            ConfigurationSharedPreferences.setSohuUserDBVER32(this.owner.context, true);
            this.owner.updateLoginState();
        }
    }
}
