/*
 * Contract for a runnable download task: lifecycle hooks (start, stop with a reason, cancel), size
 * queries, per-event file and database handling, and setters for its context, info, state,
 * listeners and notification settings. DownloadNetworkChecker implements the shared bookkeeping,
 * leaving sizes, info lookup, the per-event handlers and the notification tag to concrete tasks.
 */
package com.sohu.common.task;

import android.content.Context;

import com.sohu.app.ointerface.INotifyMonitor;

/**
 * 后台任务基础类<br />
 */
public interface DownloadTask2 extends Runnable {
	/**
	 * 获得任务的上下文
	 * 
	 * @return Context
	 */
	Context getContext();

	long getCurrentSize();
	/**
	 * 获得缓存文件总长度
	 */
	long getMaxSize();
	/**
	 * 取消任务
	 */
	void onCancel();
	/**
	 * 启动任务
	 */
	void onStart();
	/**
	 * 暂停任务
	 */
	void onStop(String why);
	/**
	 * 根据事件处理文件
	 */
	void resovleFile(TaskEventType evt);
	/**
	 * 根据事件处理数据库
	 */
	void resovleDB(TaskEventType evt);
	/**
	 * 获得通知标签
	 * 
	 * @return String
	 */
	String getNotificationTag();

	void setContext(Context ctx);
	Object getStateWriteLock();

	TaskInfo getTaskInfo();
	
	TaskState getTaskState();
	TaskStatusListener getTaskStatusListener();
	/**
	 * 进度监听者
	 * 
	 * @param taskProgressListener
	 */
	void setTaskProgressListener(ProgressListener taskProgressListener);
	/**
	 * 任务事件监听器
	 * 
	 * @param insance
	 */
	void setTaskEventListener(TaskEventListener insance);

	void setTaskInfo(TaskInfo info);
	/**
	 * 重置任务随机标识
	 */
	void setTaskRondom();
	/**
	 * Implementations may ignore the new state; DownloadNetworkChecker keeps FINISHED once
	 * reached.
	 */
	void setTaskState(TaskState newState);
	/**
	 * 任务状态监听器
	 * 
	 * @param hookTaskStatusListenerOnTaskProgressListener
	 */
	void setTaskStatusListener(TaskStatusListener hookTaskStatusListenerOnTaskProgressListener);
	/**
	 * 通知栏的通知
	 * 
	 * @return iNotifyMonitor
	 */
	INotifyMonitor getiNotifyMonitor();
	boolean isNeedNotification();

	void setForcePaused(boolean force);
	void setNeedNotification(boolean needNotification);

	void setiNotifyMonitor(INotifyMonitor iNofifyInstance);

	/**
	 * 停止方式
	 * 
	 * @return
	 */
	String getStopWay();
	void setStopWay(String stopWay);
}
