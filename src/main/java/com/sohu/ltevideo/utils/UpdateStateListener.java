/*
 * Passes the outcome of updating the stored user's state to UserLoginManager.resetLoginState,
 * which clears login state only on success.
 */
package com.sohu.ltevideo.utils;

import com.sohu.app.database.helper.DBExecListener;

final class UpdateStateListener implements DBExecListener {
    private UserLoginManager owner;

    UpdateStateListener(UserLoginManager owner) {
        this.owner = owner;
    }

    public final void onResult(boolean result) {
        UserLoginManager.resetLoginState(this.owner, result);
    }
}
