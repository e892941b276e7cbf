/*
 * Touch listener whose onTouch returns true, so every touch counts as handled and the view's own
 * touch handling never runs.
 */
package com.sohu.ltevideo;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截所有触摸事件
 */
final class EmptyTouchListener implements View.OnTouchListener {
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
