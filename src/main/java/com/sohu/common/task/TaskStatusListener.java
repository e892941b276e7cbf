/*
 * Single-method callback that receives a new TaskState value.
 */
package com.sohu.common.task;

public interface TaskStatusListener
{
	void onStatusChanged(TaskState newState);
}
