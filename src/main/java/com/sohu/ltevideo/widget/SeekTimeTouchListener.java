/*
 * Moves the seek-time label horizontally with the finger. On each move it centres relalaySeektime
 * on the raw touch x and makes it visible; on release it hides it. Returning false leaves the
 * touch to the view's own handling.
 */
package com.sohu.ltevideo.widget;

import android.view.MotionEvent;
import android.view.View;

final class SeekTimeTouchListener implements View.OnTouchListener {
    private PlayControllerPopupWin popupWin;

    SeekTimeTouchListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

    public final boolean onTouch(View v, MotionEvent event) {

        if(event.getAction() == MotionEvent.ACTION_MOVE) { //移动
            int left = (int)event.getRawX();
            // 当haftTxtSeekTimeWidth为0时，解决第一次TextView没有宽度不能显示的问题
            if(popupWin.haftTxtSeekTimeWidth == 0) {
                // The half width is measured lazily because before layout getWidth returns 0;
                // while it stays 0 it is measured again. Example: width 120 at x 300 places the
                // label from 240 to 360.
                popupWin.haftTxtSeekTimeWidth = popupWin.relalaySeektime.getWidth() / 2;
            }
            popupWin.relalaySeektime.layout((left - popupWin.haftTxtSeekTimeWidth), popupWin.relalaySeektime.getTop(),
                    (left + popupWin.haftTxtSeekTimeWidth), popupWin.relalaySeektime.getBottom());
            if(popupWin.relalaySeektime.getVisibility() == View.INVISIBLE) {
                popupWin.relalaySeektime.setVisibility(View.VISIBLE);
            }
        } else if(event.getAction() == MotionEvent.ACTION_UP) { //抬起
            popupWin.relalaySeektime.setVisibility(View.INVISIBLE);
        }

        return false;
    }

}
