/*
 * Saves the user from a successful token login. The parsed response arrives in onDataReady, and
 * only status 0 with a user is saved through SohuUserAccess.addOrUpdate, which hands the result to
 * LoginResultListener for the same ActionRouter.
 */
package com.sohu.ltevideo.utils;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.database.impl.SohuUserAccess;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.UserCenterLoginResponse;

import java.lang.ref.SoftReference;

/**
 * 登录成功，执行该逻辑，保存登录信息
 */
final class TokenLoginResultListener implements DataListener {

    /**
     * A soft reference, so the router can be reclaimed while the request runs; once it has been
     * cleared, the login result is dropped unsaved.
     */
    private final SoftReference<ActionRouter> activityRef;

    public TokenLoginResultListener(ActionRouter actionRouter) {
        this.activityRef = new SoftReference<ActionRouter>(actionRouter);
    }

    @Override
	public final void onDataReady(DataHolder holder) {

        if (holder == null) {
            return;
        }

        UserCenterLoginResponse response = (UserCenterLoginResponse) holder.mParsedObject;

        if (response != null && response.getStatus() == 0
                && response.getSohuUser() != null) {
            if (activityRef != null && activityRef.get() != null) {
                SohuUser sohuUser = response.getSohuUser();
                if (sohuUser != null) {
                    // The state is set before the save so the stored user carries "0".
                    sohuUser.setState("0");
                    ActionRouter activity = activityRef.get();
                    /* 保存登录信息 */
                    SohuUserAccess.addOrUpdate(sohuUser, new LoginResultListener(activity, sohuUser));

                }
            }
        }
    }

    /**
     * A failed request is ignored: nothing is saved and the router is not told.
     */
    @Override
	public final void onNoData(int status) {

    }
}
