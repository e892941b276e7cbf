/*
 * Resets the password input group's background to the normal drawable on every focus change,
 * whether focus is gained or lost.
 */
package com.sohu.ltevideo;

import android.view.View;

/**
 * 
 * @Title: PasswordFocusListener.java
 * @Package com.sohu.ltevideo
 */

final class PasswordFocusListener implements View.OnFocusChangeListener {

    private LoginActivity activity = null;

    PasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        activity.mGroupPassword.setBackgroundResource(R.drawable.input_normal);
    }

}
