package com.sohu.ltevideo.floatwindow2;

import android.view.MotionEvent;
import android.widget.LinearLayout;

final class FloatableLayout extends LinearLayout {
	
	protected FloatableLayout() {
		super(null);
	}

	public static void resetOffset() {
		FloatableHelper.setStatusBarHeight();
	}
	
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// The helper sees every touch first; the event then still goes through normal view
		// handling.
		FloatableHelper.handleTouch(event);
		return super.onTouchEvent(event);
	}
}
