/*
 * Forwards every click, whatever the view, to the registration activity's setCheckCode.
 */
package com.sohu.ltevideo;

import android.view.View;

final class CheckCodeClickListener implements View.OnClickListener {
    private RegistActivity activity = null;

    CheckCodeClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setCheckCode();
    }

}
