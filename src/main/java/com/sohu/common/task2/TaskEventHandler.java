/*
 * Turns each lifecycle event of one task into a sequence of steps. The state is set through the
 * task's status listener, then the task is saved to the database or files, the monitor is called
 * when notifications are enabled, and observers are notified through
 * TaskManager.notifyTaskChanged. insertTask creates one handler per task, and the handler reads
 * and changes that manager's executor and task list. Progress events share the manager's single
 * throttle timer, so one task's progress can use up the interval for every other task in the same
 * manager.
 */
package com.sohu.common.task2;

import com.sohu.common.task.DownloadTask2;
import com.sohu.common.task.TaskEventListener;
import com.sohu.common.task.TaskEventType;
import com.sohu.common.task.TaskState;

/**
 * 任务事件处理器，在事件发生时，进行相应的处理，如事件通知。
 * 
 */
final class TaskEventHandler implements TaskEventListener {
	private TaskManager manager;
	private DownloadTask2 task;

	public TaskEventHandler(TaskManager manager, DownloadTask2 task) {
		super();
		this.manager = manager;
		this.task = task;
	}

	@Override
	public final void onTaskEvent(TaskEventType eventType, Object arg) {
		// A null event type is ignored.
		if (eventType == null) {
			return;
		}
		if (eventType == TaskEventType.ADD) {
			// Clears any force-pause flag left by an earlier PAUSE, then sets WAITING before the
			// broadcast so observers see the new state.
			task.setForcePaused(false);
			task.getTaskStatusListener().onStatusChanged(TaskState.WAITING);
			if (task.isNeedNotification()) {
				if (task.getiNotifyMonitor() != null) {
					task.getiNotifyMonitor().onFirstAdd();
				}
			}
			task.resovleFile(TaskEventType.ADD);
			TaskManager.notifyTaskChanged(manager, task);
		} else if (eventType == TaskEventType.SAVE) {
			if (task.getTaskState() != TaskState.CANCELED) {
				task.resovleDB(TaskEventType.SAVE);
			}
		} else if (eventType == TaskEventType.PAUSE) {// 暂停
			task.setTaskRondom();
			// Pausing a finished task has no effect, but setTaskRondom has already run.
			if (task.getTaskState() != TaskState.FINISHED) {
				// ThreadPoolExecutor.remove returns false once a worker has taken the task from
				// the queue, so the pause is recorded on the task itself instead.
				if (!manager.executor.remove(task))//暂停时remove失败是因为任务刚开始
					task.setForcePaused(true);
				if (arg != null && arg instanceof String) {
					task.setStopWay((String) arg);
				}
				// Only a change into PAUSED is saved, reported to the monitor and broadcast; a
				// repeated PAUSE only updates the stop way and the force flag.
				if (task.getTaskState() != TaskState.PAUSED) {
					task.getTaskStatusListener().onStatusChanged(TaskState.PAUSED);
					task.resovleDB(TaskEventType.PAUSE);
					if (task.isNeedNotification()) {
						if (task.getiNotifyMonitor() != null) {
							task.getiNotifyMonitor().onPaused();
						}
					}

					TaskManager.notifyTaskChanged(manager, task);
				}
			}
		} else if (eventType == TaskEventType.CANCEL) {// 取消
			// A running task keeps its worker thread; only a task still in the queue is taken out
			// of the executor.
			if (task.getTaskState() != TaskState.RUNNING) {
				manager.executor.remove(task);
			}
			task.setTaskRondom();
			task.getTaskStatusListener().onStatusChanged(TaskState.CANCELED);
			task.resovleDB(TaskEventType.CANCEL);
			task.resovleFile(TaskEventType.CANCEL);
			// The task leaves the list before the broadcast, so event.tasks no longer holds it
			// while event.task still names it.
			manager.tasks.remove(task);
			if (task.isNeedNotification()) {
				if (task.getiNotifyMonitor() != null) {
					task.getiNotifyMonitor().onCanceled();
				}
			}
			TaskManager.notifyTaskChanged(manager, task);
		} else if (eventType == TaskEventType.FINISH) {// 完成
			task.getTaskStatusListener().onStatusChanged(TaskState.FINISHED);
			task.resovleDB(TaskEventType.FINISH);
			// As with CANCEL, the list removal comes before the broadcast.
			manager.tasks.remove(task);
			if (task.isNeedNotification()) {
				if (task.getiNotifyMonitor() != null) {
					task.getiNotifyMonitor().onFinished();
				}
			}
			TaskManager.notifyTaskChanged(manager, task);
		} else if (eventType == TaskEventType.PROGRESS) {// 进度更新
			if (task.getTaskState() != TaskState.CANCELED) {
				// Progress events that fail the interval check are dropped, not deferred, and the
				// database write happens only for events that pass.
				if (TaskManager.checkInterval(manager.throttle)) {
					if (task.isNeedNotification()) {
						if (task.getiNotifyMonitor() != null) {
							task.getiNotifyMonitor().onRuning();
						}
					}
					TaskManager.notifyTaskChanged(manager, task);
					task.resovleDB(TaskEventType.PROGRESS);
				}
			}
		} else if (eventType == TaskEventType.START) {
			task.getTaskStatusListener().onStatusChanged(TaskState.RUNNING);
			if (task.isNeedNotification()) {
				if (task.getiNotifyMonitor() != null) {
					task.getiNotifyMonitor().onRuning();
				}
			}
			TaskManager.notifyTaskChanged(manager, task);
		} else if (eventType == TaskEventType.FAIL) {// 任务失败
			// A failure reported after the task has finished, paused or gone back to waiting does
			// not overwrite that state.
			if (task.getTaskState() != TaskState.FINISHED
					&& task.getTaskState() != TaskState.PAUSED
					&& task.getTaskState() != TaskState.WAITING) {
				task.getTaskStatusListener().onStatusChanged(TaskState.FAILED);

				if (task.isNeedNotification()) {
					if (task.getiNotifyMonitor() != null) {
						task.getiNotifyMonitor().onFailed();
					}
				}
				TaskManager.notifyTaskChanged(manager, task);
			}
		} else if (eventType == TaskEventType.INTERRUPT) {// 执行中断
			if (task.getTaskState() != TaskState.FINISHED
					&& task.getTaskState() != TaskState.PAUSED
					&& task.getTaskState() != TaskState.WAITING) {
				// Unlike FAIL, INTERRUPT takes a non-running task out of the executor queue and
				// sends no observer broadcast.
				if (task.getTaskState() != TaskState.RUNNING) {
					manager.executor.remove(task);
				}
				task.getTaskStatusListener().onStatusChanged(TaskState.FAILED);

				if (task.isNeedNotification()) {
					if (task.getiNotifyMonitor() != null) {
						task.getiNotifyMonitor().onFailed();
					}
				}
			}
		}
	}
}
