/*
 * Pairs a BackgroundTask with its payload, so one shared TaskHandler can serve every task.
 */
package com.sohu.common.net.async;

/**
 * 投递给TaskHandler的消息体：所属任务与数据（结果或进度值）
 */
@SuppressWarnings("rawtypes")
final class TaskMessage {

	final BackgroundTask task;
	final Object data;

	TaskMessage(BackgroundTask task, Object data) {
		this.task = task;
		this.data = data;
	}
}
