/*
 * Hides the share screen's soft keyboard when a touch begins on the view this listener is attached
 * to.
 */
package com.sohu.ltevideo;

import android.view.MotionEvent;
import android.view.View;

final class ShareTouchListener implements View.OnTouchListener {
    private ShareActivity activity;

    ShareTouchListener(ShareActivity act) {
        this.activity = act;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.hideSoftInputWindow();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch as
        // usual.
        return false;
    }
}
