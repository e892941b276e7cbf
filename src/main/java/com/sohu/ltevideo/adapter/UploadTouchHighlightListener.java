/*
 * Highlights a referenced row view while a finger is down and clears the highlight on release or
 * cancel.
 */
package com.sohu.ltevideo.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.sohu.ltevideo.R;

import java.lang.ref.SoftReference;

final class UploadTouchHighlightListener implements View.OnTouchListener {
    private UploadAdapter adapter;
    /**
     * Held as a SoftReference, so the view may be cleared; once it is, touches change nothing.
     */
    private final SoftReference<View> viewRef;

    public UploadTouchHighlightListener(UploadAdapter adapter, SoftReference viewRef) {
        this.adapter = adapter;
        this.viewRef = viewRef;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.viewRef != null && this.viewRef.get() != null) {
            new StringBuilder("onTouch view = ").append(v).append(",reference.get() = ").append(this.viewRef.get()).append(",event.getAction() = ").append(event.getAction()).append(",DOWN = 0"
                    + ",UP = 1,MOVE = 2,CACEL = 3");
            View tempView = this.viewRef.get();
            // ACTION_DOWN (0) sets the press colour, and ACTION_UP (1) or ACTION_CANCEL (3) sets
            // the transparent colour; ACTION_MOVE and other actions leave the colour as is. The
            // touched view v is what gets invalidated, and it may differ from the highlighted
            // view.
            if (event.getAction() == 0) {
                tempView.setBackgroundColor(this.adapter.ctx.getResources().getColor(R.color.bg_press_color));
            } else if (3 == event.getAction() || 1 == event.getAction()) {
                tempView.setBackgroundColor(this.adapter.ctx.getResources().getColor(R.color.transparent_color));
            }
            if (v != null) {
                v.invalidate();
            }
        }
        // Returning false leaves the touch unconsumed, so the view's click listeners still receive
        // it.
        return false;
    }
}
