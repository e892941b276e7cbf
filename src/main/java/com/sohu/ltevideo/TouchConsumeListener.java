/*
 * Returns true for every touch, marking each event as handled by this view.
 */
package com.sohu.ltevideo;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener implements View.OnTouchListener {
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
