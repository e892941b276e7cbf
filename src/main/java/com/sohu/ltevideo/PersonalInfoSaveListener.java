/*
 * Runs after the edited profile has been written to the database: it publishes the edited user as
 * the app-wide current user, calls the sync upload helper, broadcasts a SohuUserAccessUpdate event
 * and lets the activity finish.
 */
package com.sohu.ltevideo;

import com.sohu.app.constants.UserConstants;
import com.sohu.app.database.helper.DBExecListener;
import com.sohu.common.db.EventCenter;
import com.sohu.ltevideo.synchronizer.SynchronizeUploadHelper;

final class PersonalInfoSaveListener implements DBExecListener {
    private PersonalInfoModifyActivity activity;

    PersonalInfoSaveListener(PersonalInfoModifyActivity activity) {
        this.activity = activity;
    }

    public final void onResult(boolean isSuccess) {
        // The shared user is replaced before the event is sent, so handlers that read
        // UserConstants see the edited user.
        UserConstants.getInstance().setUser(this.activity.mUser);
        SynchronizeUploadHelper.triggerUploadIfNeeded(this.activity);
        EventCenter.getInstance().notifyMessage("SohuUserAccessUpdate");
        this.activity.savaFinishAction();
    }
}
