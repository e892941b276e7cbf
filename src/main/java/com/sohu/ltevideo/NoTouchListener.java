/*
 * Returning true from onTouch stops the view's own touch handling, so it never receives clicks.
 */
package com.sohu.ltevideo;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费所有触摸事件
 */
final class NoTouchListener implements View.OnTouchListener {
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
