/*
 * Connects the first-add hook to a task's monitor: notifyFirstAdd calls onFirstAdd only when the
 * task has a monitor, and otherwise does nothing.
 */
package com.sohu.common.task2;

import com.sohu.common.task.DownloadTask2;

/**
 * 下载任务监听器notifier
 */
final class MonitorNotifier implements FirstAddNotifier {

	private DownloadTask2 task;
	
	MonitorNotifier(DownloadTask2 task) {
		this.task = task;
	}

	@Override
	public void notifyFirstAdd() {
		if (task.getiNotifyMonitor() != null) {
			task.getiNotifyMonitor().onFirstAdd();
		}
	}
}
