/*
 * Highlights a view while it is pressed, switching its background back to transparent on release
 * or cancel.
 */
package com.sohu.ltevideo.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.sohu.ltevideo.R;

/**
 * 触摸高亮回调
 * 
 */
final class TouchHighlightListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only down, up and cancel change the background.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.color.dark3_color);
			v.invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setBackgroundResource(R.color.transparent_color);
			v.invalidate();
		}

		// Returning false leaves the event unconsumed, so the view's normal click handling still
		// runs.
		return false;
	}
}
