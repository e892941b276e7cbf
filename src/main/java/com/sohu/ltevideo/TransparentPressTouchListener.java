/*
 * Darkens a transparent overlay on the individual center page while it is pressed and clears it on
 * lift, on cancel, or once a vertical drag passes 10 pixels. Unlike the cover listener, it changes
 * only the view's background color. The return value is false until the drag threshold is passed
 * and true from then until the next down. A dragged gesture is therefore consumed and does not end
 * as a click.
 */
package com.sohu.ltevideo;

import android.view.MotionEvent;
import android.view.View;

/**
 * 个人中心页面透明层的按下现象监听
 */
final class TransparentPressTouchListener implements View.OnTouchListener {

    /**
     * Reset on each down; once set it stays true for the rest of the gesture.
     */
    private boolean cancelUp;
    private float downY;
    private float moveY;
    private IndividualCenterActivity activity;

    // 上移,下拉的时候不响应点击事件
    TransparentPressTouchListener(IndividualCenterActivity individualCenterActivity) {
        activity = individualCenterActivity;
        cancelUp = false;
        downY = 0;
        moveY = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // 区分 ACTION_POINTER_DOWN ACTION_POINTER_UP
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                cancelUp = false;
                downY = event.getY();
                view.setBackgroundColor(activity.getResources().getColor(R.color.bg_press_color));
                break;
            case MotionEvent.ACTION_UP:
                view.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getY();
                // Example: down at y=50 and a move to y=38 is a 12 px drift, past the limit, so
                // the press color is removed.
                if (Math.abs(moveY - downY) > 10) {
                    cancelUp = true;
                    view.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                view.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                break;
            default:
                break;
        }
        // Returning true on the up after a drag keeps the view from performing its click.
        return cancelUp;
    }
}
