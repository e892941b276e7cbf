/*
 * Callback receiving each task event with an optional parameter.
 */
package com.sohu.common.task;

/** 任务处理过程 */
public interface TaskEventListener 
{
	public abstract void onTaskEvent(TaskEventType event, Object params);
}
