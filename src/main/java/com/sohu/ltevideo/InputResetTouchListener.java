/*
 * Resets the touched view's parent background to input_normal, then returns false so the touch
 * still reaches the view's normal handling.
 */
package com.sohu.ltevideo;

import android.view.MotionEvent;
import android.view.View;

final class InputResetTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(v != null) {
            ((View)v.getParent()).setBackgroundResource(R.drawable.input_normal);
        }
        return false;
    }

}
