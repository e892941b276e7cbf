package com.sohu.common.task2;

import com.sohu.common.task.DownloadTask2;

import java.util.List;

/**
 * 队列事件
 * 
 */
public final class TaskEvent {
	/**
	 * 更改过的任务(有任务进入或者离开)
	 */
	public List<DownloadTask2> tasks = null;
	/**
	 * 发生改变的任务
	 */
	public DownloadTask2 task = null;

}
