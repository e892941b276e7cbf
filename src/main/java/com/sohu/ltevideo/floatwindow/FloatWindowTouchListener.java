/*
 * Drags the float window by rewriting layoutParams from raw touch coordinates, and in small type 1
 * snaps it to the nearer screen edge on release. It records the start position on down and sets
 * moved on up when the shift is large enough. The click listener reads moved to tell a drag from a
 * tap.
 */
package com.sohu.ltevideo.floatwindow;

import android.view.MotionEvent;
import android.view.View;

import com.sohu.ltevideo.SohuApplication;

final class FloatWindowTouchListener implements View.OnTouchListener {
    /**
     * FloatWindowManager
     */
    private FloatWindowManager window;

    /**
     * 
     * @category 设置OnTouchListener
     * @param window
     *            当前window窗口
     */
    FloatWindowTouchListener(FloatWindowManager window) {
        this.window = window;
    }

    /**
     * 拖动窗口，松手时贴到屏幕左右边缘，并记录是否发生了移动
     */
    @Override
    public final boolean onTouch(View view, MotionEvent touchevent) {
        // downX takes the raw Y minus dragMargin and downY the raw X; below they are paired with
        // layoutParams.y and layoutParams.x.
        window.downX = touchevent.getRawY() - window.dragMargin;
        window.downY = touchevent.getRawX();
        if (touchevent.getAction() == MotionEvent.ACTION_DOWN) {
            window.lastX = touchevent.getY();
            window.lastY = touchevent.getX();
            window.lastHeight = window.layoutParams.y;
            window.lastWidth = window.layoutParams.x;
            window.moved = false;
        } else if (MotionEvent.ACTION_MOVE == touchevent.getAction()) {
            // Subtracting the touch offset inside the view keeps the grabbed point under the
            // finger; x follows the finger only in type 1.
            window.layoutParams.y = (int) (window.downX - window.lastX);
            if (window.floatWindowType == 1) {
                window.layoutParams.x = (int) (window.downY - window.lastY);
            }
            FloatWindowManager.updatePosition(window, view);
        } else if (MotionEvent.ACTION_UP == touchevent.getAction()) {
            if (window.floatWindowType == 1) {
                int screenWidth = SohuApplication.mScreenWidth;
                // The centre decides the side: on a 1080-wide screen a 300-wide window at x 400
                // gives 400+150 = 550 ≥ 540, so it snaps to 780; at x 200 it snaps to 0.
                if (window.layoutParams.x
                        + window.layoutParams.width / 2 >= screenWidth / 2) {
                    window.layoutParams.x = screenWidth
                            - window.layoutParams.width;
                } else {
                    window.layoutParams.x = 0;
                }
                FloatWindowManager.updatePosition(window, view);
            }
            int moveY = Math.abs(window.layoutParams.y - window.lastHeight);
            int moveX = Math.abs(window.layoutParams.x - window.lastWidth);
            // A shift of at least 1/25 of the window size in either axis counts as a drag, so a
            // 300-wide window needs 12 px horizontally.
            if (moveX >= window.layoutParams.width / 25
                    || moveY >= window.layoutParams.height / 25) {
                window.moved = true;
            }
        }
        // Returning false lets the view still deliver the click to FloatWindowClickListener.
        return false;
    }
}
