/*
 * Consumes every touch by returning true, so the view it is set on passes no touch events on.
 */
package com.sohu.ltevideo;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class TouchBlockListener implements OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }
}
