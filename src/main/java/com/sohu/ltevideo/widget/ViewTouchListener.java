/*
 * Hands touch down and touch up to the popup's onViewTouchDown and onViewTouchUp. It passes the
 * first child when the touched view is a container and the view itself otherwise, then redraws.
 */
package com.sohu.ltevideo.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class ViewTouchListener implements View.OnTouchListener {

    private PlayControllerPopupWin popupWin;

    ViewTouchListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v instanceof ViewGroup) {
                popupWin.onViewTouchDown(((ViewGroup)v).getChildAt(0));
            } else {
                popupWin.onViewTouchDown(v);
            }
            v.invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v instanceof ViewGroup) {
                popupWin.onViewTouchUp(((ViewGroup)v).getChildAt(0));
            } else {
                popupWin.onViewTouchUp(v);
            }
            v.invalidate();
        }
        // Returning false lets the view go on processing the event, clicks included.
        return false;
    }
}
