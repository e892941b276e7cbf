/*
 * Database query callback that stores a loaded SohuUser on the profile activity and has it refresh
 * through setDataUser.
 */
package com.sohu.ltevideo;

import com.sohu.app.database.helper.DBQueryObjectListener;
import com.sohu.app.entity.SohuUser;

final class PersonalInfoUserSetListener implements DBQueryObjectListener {
    private PersonalInformationActivity activity;

    PersonalInfoUserSetListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    public final void onResult(Object object, boolean isSucess) {
        // The object must be a SohuUser or null, else the cast throws; a null result changes
        // nothing on the activity.
        SohuUser user = (SohuUser) object;
        if (user != null) {
            this.activity.user = user;
            this.activity.setDataUser();
        }
    }
}
