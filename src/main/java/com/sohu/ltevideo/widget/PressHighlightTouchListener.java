/*
 * Darkens a view's background while it is pressed and makes it transparent again on release or
 * cancel; returning false lets click handling go on.
 */
package com.sohu.ltevideo.widget;

import android.view.MotionEvent;
import android.view.View;

import com.sohu.ltevideo.R;

final class PressHighlightTouchListener implements View.OnTouchListener {

    PressHighlightTouchListener() {

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.color.dark3_color);
            v.invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Cancel is handled too, so an aborted press does not leave the view dark.
            v.setBackgroundResource(R.color.transparent_color);
            v.invalidate();
        }
        return false;
    }

}
