/*
 * Feeds status changes reported through a task's status listener back into that task's own state,
 * so each onStatusChanged call from TaskEventHandler becomes setTaskState.
 */
package com.sohu.common.task2;

import com.sohu.common.task.DownloadTask2;
import com.sohu.common.task.TaskState;
import com.sohu.common.task.TaskStatusListener;

/**
 * 
 * 任务状态转发器
 */
final class TaskStatusForwarder implements TaskStatusListener {

	private DownloadTask2 task = null;

	public TaskStatusForwarder(DownloadTask2 task) {
		super();
		this.task = task;
	}

	@Override
	public final void onStatusChanged(TaskState taskState) {
		task.setTaskState(taskState);
	}

}
