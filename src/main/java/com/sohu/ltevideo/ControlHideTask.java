/*
 * ControlStateTask runs this on the UI thread when it has no downloads; the control layout is made
 * unclickable and disabled, then set to GONE.
 */
package com.sohu.ltevideo;

import android.view.View;

final class ControlHideTask implements Runnable {
	private ControlStateTask task;

	ControlHideTask(ControlStateTask controlTask) {
		this.task = controlTask;
	}

	public final void run() {
		this.task.activity.mControlLayout.setClickable(false);
		this.task.activity.mControlLayout.setEnabled(false);
		this.task.activity.mControlLayout.setVisibility(View.GONE);
	}
}
