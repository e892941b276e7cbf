/*
 * Click handler that opens PersonalInfoModifyActivity for a result from the profile screen.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.view.View;

final class EditProfileClickListener implements View.OnClickListener {
    private PersonalInformationActivity activity;

    EditProfileClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, PersonalInfoModifyActivity.class);
        // MODIFY_CODE lets the activity's result callback tell the return from editing apart from
        // other requests.
        this.activity.startActivityForResult(intent, this.activity.MODIFY_CODE);
    }
}
