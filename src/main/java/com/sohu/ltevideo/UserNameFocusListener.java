/*
 * Resets the user name input group's background to the normal drawable on every focus change,
 * whether focus is gained or lost.
 */
package com.sohu.ltevideo;

import android.view.View;

/**
 * 
 * @Title: UserNameFocusListener.java
 * @Package com.sohu.ltevideo
 */

final class UserNameFocusListener implements View.OnFocusChangeListener {

    private LoginActivity activity = null;

    UserNameFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        activity.mGroupUser.setBackgroundResource(R.drawable.input_normal);
    }

}
