/*
 * Shows the popup as soon as a finger goes down on the attached view. Returning false leaves the
 * touch unconsumed, so the view's own touch handling still runs.
 */
package com.sohu.ltevideo.widget;

import android.view.MotionEvent;
import android.view.View;

final class PopupShowTouchListener implements View.OnTouchListener {
    private PlayControllerPopupWin popup;

    PopupShowTouchListener(PlayControllerPopupWin win) {
        super();
        this.popup = win;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            popup.show();
        }
        return false;
    }
}
