/*
 * Completes a login once a database write reports back. onResult marks the session as logged in
 * with auto-login, installs the user given to the constructor as the current user, triggers a sync
 * upload when needed, and finally posts "SohuUserAccessUpdate" through EventCenter so that
 * listeners refresh.
 */
package com.sohu.ltevideo.utils;

import com.sohu.app.constants.UserConstants;
import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.common.db.EventCenter;
import com.sohu.ltevideo.synchronizer.SynchronizeUploadHelper;

final class LoginResultListener implements DBExecListener {
    private ActionRouter router;
    private SohuUser user;

    LoginResultListener(ActionRouter router, SohuUser user) {
        this.router = router;
        this.user = user;
    }

    @Override
    public final void onResult(boolean success) {
        ConfigurationSharedPreferences.setIsAutoLogin(router.context, true);
        ConfigurationSharedPreferences.setIsLogin(router.context, true);
        UserConstants.getInstance().setUser(this.user);
        SynchronizeUploadHelper.triggerUploadIfNeeded(router.context);
        EventCenter.getInstance().notifyMessage("SohuUserAccessUpdate");
    }
}
