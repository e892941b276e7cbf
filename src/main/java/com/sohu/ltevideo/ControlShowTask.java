/*
 * ControlStateTask runs this for a non-empty download list: button status is 4 when allFinished
 * (every download paused or failed), else 5, then the control layout is re-enabled and the edit
 * bar is shown unless isLocalVideo is set.
 */
package com.sohu.ltevideo;

import android.view.View;

final class ControlShowTask implements Runnable {
	private ControlStateTask task;

	ControlShowTask(ControlStateTask controlTask) {
		this.task = controlTask;
	}

	public final void run() {
		if (this.task.allFinished) {
			this.task.activity.showControlBtnStatus(4);
		} else {
			this.task.activity.showControlBtnStatus(5);
		}
		this.task.activity.mControlLayout.setEnabled(true);
		this.task.activity.mControlLayout.setClickable(true);
		if(!this.task.activity.isLocalVideo){
		    this.task.activity.mEditLayout.setVisibility(View.VISIBLE);
		}
	}
}
