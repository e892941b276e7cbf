/*
 * Click handler that opens VipOpenActivity from the profile screen.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.view.View;

final class VipButtonClickListener implements View.OnClickListener {
    private PersonalInformationActivity activity;

    VipButtonClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent();
        // The application context names the package for the explicit Intent, while the activity
        // itself starts it, so no new-task flag is needed.
        intent.setClass(this.activity.getApplicationContext(), VipOpenActivity.class);
        this.activity.startActivity(intent);
    }
}
