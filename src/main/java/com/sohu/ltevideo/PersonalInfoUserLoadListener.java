/*
 * Database query callback that stores a loaded SohuUser on the profile activity and has it fill
 * its views through setData.
 */
package com.sohu.ltevideo;

import com.sohu.app.database.helper.DBQueryObjectListener;
import com.sohu.app.entity.SohuUser;

final class PersonalInfoUserLoadListener implements DBQueryObjectListener {
    private PersonalInformationActivity activity;

    PersonalInfoUserLoadListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    public final void onResult(Object object, boolean isSucess) {
        // The object must be a SohuUser or null, else the cast throws; a null result leaves the
        // activity untouched.
        SohuUser user = (SohuUser) object;
        if (user != null) {
            this.activity.user = user;
            this.activity.setData();
        }
    }
}
