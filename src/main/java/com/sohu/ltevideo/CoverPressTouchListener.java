/*
 * Gives a cover view on the individual center page a pressed look while a finger is down. The look
 * is restored on lift, on cancel, or once a vertical drag passes 10 pixels. Each change sets the
 * view's own background and also swaps the matching top image through the activity's
 * changeCoverImage, keyed by the view id. The return value is false until the drag threshold is
 * passed and true from then until the next down. A dragged gesture is therefore consumed and does
 * not end as a click.
 */
package com.sohu.ltevideo;

import android.view.MotionEvent;
import android.view.View;

/**
 * 个人中心页面封图和标签的按下现象监听
 */
final class CoverPressTouchListener implements View.OnTouchListener {

    /**
     * Reset on each down and set once the finger drifts more than 10 px vertically; it then stays
     * true for the rest of the gesture.
     */
    private boolean cancelUp;
    private float downY;
    private float moveY;
    private IndividualCenterActivity activity;

    CoverPressTouchListener(IndividualCenterActivity individualCenterActivity) {
        activity = individualCenterActivity;
        cancelUp = false;
        downY = 0;
        moveY = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Masking with ACTION_MASK strips the pointer index bits, so multi-touch events still
        // match the plain action constants.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                cancelUp = false;
                downY = event.getY();
                view.setBackgroundColor(activity.getResources().getColor(R.color.bg_press_color));
                activity.changeCoverImage(view.getId(), R.drawable.personal_bg_favorite_top_pressed);
                break;
            case MotionEvent.ACTION_UP:
                view.setBackgroundResource(R.drawable.personal_bg_favorite_bottom);
                activity.changeCoverImage(view.getId(), R.drawable.personal_bg_favorite_top);
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getY();
                // Example: down at y=100 and a move to y=111 give a drift of 11 > 10, so the press
                // look is cleared and the gesture counts as a drag.
                if (Math.abs(moveY - downY) > 10) {
                    cancelUp = true;
                    view.setBackgroundResource(R.drawable.personal_bg_favorite_bottom);
                    activity.changeCoverImage(view.getId(), R.drawable.personal_bg_favorite_top);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                view.setBackgroundResource(R.drawable.personal_bg_favorite_bottom);
                activity.changeCoverImage(view.getId(), R.drawable.personal_bg_favorite_top);
                break;
        }
        // Returning true on the up after a drag keeps the view from performing its click.
        return cancelUp;
    }
}
