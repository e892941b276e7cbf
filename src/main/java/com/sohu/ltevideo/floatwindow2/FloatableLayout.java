/*
 * A LinearLayout that passes every touch event to FloatableHelper, so that a window built from it
 * can be dragged. It still lets LinearLayout run its own touch handling.
 */
package com.sohu.ltevideo.floatwindow2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public final class FloatableLayout extends LinearLayout {
	
	public FloatableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets FloatableHelper's static Y correction. QaLogDialog calls this before adding the window.
	 */
	public static void resetOffset() {
		FloatableHelper.setStatusBarHeight();
	}
	
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		FloatableHelper.handleTouch(this, event);
		// The drag update runs first, and the return value is left to LinearLayout.
		return super.onTouchEvent(event);
	}
}
