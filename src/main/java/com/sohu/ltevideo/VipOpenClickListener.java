/*
 * Click handler on the profile screen that starts VipOpenActivity.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.view.View;

final class VipOpenClickListener implements View.OnClickListener {
    private PersonalInformationActivity activity;

    VipOpenClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent();
        // The explicit target is set against the application context; the start still goes through
        // the activity, so no new-task flag is needed.
        intent.setClass(this.activity.getApplicationContext(), VipOpenActivity.class);
        this.activity.startActivity(intent);
    }
}
