/*
 * Click handler that asks the profile activity to log out, sending the current user's passport
 * together with the device's GID.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.app.constants.DeviceConstants;

final class LogoutClickListener implements View.OnClickListener {
    private PersonalInformationActivity activity;

    LogoutClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.sendLogout(this.activity.user.getPassport(), DeviceConstants.getInstance().getmGID());
    }
}
