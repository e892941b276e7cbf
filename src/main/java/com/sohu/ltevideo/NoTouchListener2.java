/*
 * Touch listener that reports every touch event as consumed, which blocks the view's own touch
 * handling.
 */
package com.sohu.ltevideo;

import android.view.MotionEvent;
import android.view.View;

final class NoTouchListener2 implements View.OnTouchListener {

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
}
