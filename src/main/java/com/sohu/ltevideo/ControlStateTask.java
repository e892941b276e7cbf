package com.sohu.ltevideo;

import com.sohu.app.entity.VideoDownload;
import com.sohu.common.task.TaskState;

import java.util.Iterator;
import java.util.List;

final class ControlStateTask implements Runnable {
	final PreloadActivity activity;
	private List downloads;
	private boolean noneActive;
	boolean allFinished;

	ControlStateTask(PreloadActivity preloadActivity,List tasks) {
		this.activity = preloadActivity;
		this.downloads = tasks;
		// Both flags start true and are only ANDed downward in run.
		this.noneActive = true;
		this.allFinished = true;
	}

	public final void run() {
		// An empty list hides the controls.
		if (this.downloads.size() > 0) {
			// Downloads are read under lockBtnAll.
			synchronized (this.activity.lockBtnAll) {
				Iterator iterator = this.downloads.iterator();
				while (iterator.hasNext()) {
					VideoDownload down = (VideoDownload) iterator.next();
					TaskState status = TaskState.fromValue(down.getDowningState());
					// True only if every download is PAUSED or FAILED (nothing left to pause), e.g.
					// [FAILED, PAUSED] gives true and a running or waiting one gives false.
					this.allFinished = (this.allFinished && ((TaskState.FAILED == status) || (TaskState.PAUSED == status)));
					this.noneActive = (this.noneActive && TaskState.DOWNLOADING != status);
				}
			}
			// Results are read by ControlShowTask on the UI thread.
			this.activity.runOnUiThread(new ControlShowTask(this));
		} else {
			this.activity.runOnUiThread(new ControlHideTask(this));
		}
		
	}
}
