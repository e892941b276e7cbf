/*
 * Resets the user name input group's background to the normal drawable on touch. Returning false
 * lets the field still handle the touch for focus and cursor placement.
 */
package com.sohu.ltevideo;

import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * @Title: UserNameTouchListener.java
 * @Package com.sohu.ltevideo
 */

final class UserNameTouchListener implements View.OnTouchListener {

    private LoginActivity activity = null;

    UserNameTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.mGroupUser.setBackgroundResource(R.drawable.input_normal);
        return false;
    }

}
