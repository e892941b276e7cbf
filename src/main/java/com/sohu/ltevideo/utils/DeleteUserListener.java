/*
 * Passes the outcome of deleting the stored user to UserLoginManager.resetLoginState, which clears
 * login state only when the delete succeeded.
 */
package com.sohu.ltevideo.utils;

import com.sohu.app.database.helper.DBExecListener;

final class DeleteUserListener implements DBExecListener {
    private UserLoginManager owner;

    DeleteUserListener(UserLoginManager owner) {
        this.owner = owner;
    }

    public final void onResult(boolean isSuccess) {
        UserLoginManager.resetLoginState(this.owner, isSuccess);
    }
}
