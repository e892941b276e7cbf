/*
 * On each finger-down, hides the series panel. While the top controls are visible, it also
 * restarts the five-second timer that hides them through MSG_HIDE_CONTROL_VIEW. It returns false,
 * so the view still handles the touch itself.
 */
package com.sohu.ltevideo.download;

import android.view.MotionEvent;
import android.view.View;

final class ControlsTouchListener implements View.OnTouchListener {
	private PlayClipsActivity activity;

	ControlsTouchListener(PlayClipsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent me) {
		if (me.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.layoutSeries.setVisibility(View.GONE);
			if (this.activity.layoutTop.getVisibility() == View.VISIBLE) {
				// 重新计时自动隐藏界面
				this.activity.handle.removeMessages(PlayClipsActivity.MSG_HIDE_CONTROL_VIEW);
				this.activity.handle.sendEmptyMessageDelayed(PlayClipsActivity.MSG_HIDE_CONTROL_VIEW, 5 * 1000);
			}
		}
		return false;
	}
}
