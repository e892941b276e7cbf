/*
 * Manages the stored login user through SohuUserAccess calls, which report back through small
 * listener classes that call into this class. loadCurrentUser queries the current user, and
 * CurrentUserQueryListener may then call updateLoginState. That method sets state 10 on a "sohu"
 * user or deletes any other user. Either database callback then runs resetLoginState, which on
 * success clears the in-memory user and the login preferences.
 */
package com.sohu.ltevideo.utils;

import android.content.Context;

import com.sohu.app.constants.UserConstants;
import com.sohu.app.database.impl.SohuUserAccess;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;

public final class UserLoginManager {
    Context context;

    public UserLoginManager(Context context) {
        this.context = context;
    }

    // Clears the logged-in user and login preferences once the database operation succeeded.
    static void resetLoginState(UserLoginManager manager, boolean success) {
        if (success) {
            UserConstants.getInstance().setUser(null);
            ConfigurationSharedPreferences.setIsAutoLogin(manager.context, false);
            ConfigurationSharedPreferences.setIsLogin(manager.context, false);
            ConfigurationSharedPreferences.setLastSubscribeId(manager.context, 0);
            ConfigurationSharedPreferences.setLastUserSubscribeChannelId(manager.context, 0);
        }
    }

    /**
     * Does nothing when UserConstants holds no user. Only the update path changes the user's state
     * before writing.
     */
    public final void updateLoginState() {
        SohuUser user = UserConstants.getInstance().getUser();
        if (user != null) {
            boolean isSohuUser = "sohu".equals(user.getProvider());
            if (isSohuUser) {
                user.setState(String.valueOf(10));
                SohuUserAccess.update(user, new UpdateStateListener(this));
                return;
            }
            SohuUserAccess.delete(user, new DeleteUserListener(this));
        }
    }

    public final void loadCurrentUser() {
        SohuUserAccess.queryCurrentLoginUser(new CurrentUserQueryListener(this));
    }
}
