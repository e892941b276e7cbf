/*
 * Keeps one manager per task-type string. Each manager holds a synchronized list of at most 30
 * DownloadTask2 objects and a thread pool that runs them, and observers receive TaskEvent objects
 * carrying the live list and the changed task. insertTask creates the task class by reflection,
 * attaches a TaskEventHandler and a TaskStatusForwarder, and appends the task. startTask then
 * calls onStart and submits the task to the executor. Stop and cancel calls go to the task, and
 * the events it raises come back through TaskEventHandler, which updates the list and notifies
 * observers. The application context is copied into each task at insert time, so a context set
 * later does not reach tasks already created.
 */
package com.sohu.common.task2;

import android.content.Context;

import com.sohu.app.constants.AppConstants;
import com.sohu.app.download.task.VideoDownloadTask;
import com.sohu.app.ointerface.INotifyMonitor;
import com.sohu.app.upload.task.UploadTask;
import com.sohu.common.task.DownloadTask2;
import com.sohu.common.task.TaskInfo;
import com.sohu.common.task.TaskState;
import com.sohu.common.util.IntervalTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskManager extends Observable {
	/**
	 * Observers receive this same list object rather than a copy; the check-then-add in insertTask
	 * is guarded by taskLock instead.
	 */
	final List<DownloadTask2> tasks = Collections
			.synchronizedList(new ArrayList<DownloadTask2>());
	/**
	 * A zero-length array used only as a monitor object.
	 */
	private final int[] taskLock = new int[0];
	/**
	 * Core size is 2, or 1 for upload types, with a maximum of 5 threads, a 1-second keep-alive
	 * and a queue of maxTasks slots; threads beyond the core size start only once that queue is
	 * full.
	 */
	ThreadPoolExecutor executor = null;
	private int corePoolSize = 2;
	/**
	 * Shared by every task of this manager to limit PROGRESS broadcasts.
	 */
	final IntervalTimer throttle = new IntervalTimer(3000L);

	private static int maxTasks = 30;
	/**
	 * HashMap accepts a null key, so getInstance(null) returns one shared manager with the default
	 * core size of 2.
	 */
	private static HashMap<String, TaskManager> instances = new HashMap<String, TaskManager>();
	private static Object instancesLock = new Object();
	private static Context appContext;

	/**
	 * The two upload types get one core thread, so those uploads normally run one at a time.
	 */
	private TaskManager(String taskType) {
		if (taskType != null
				&& (taskType.equals("video_upload") || taskType
						.equals("auto_video_upload"))) {
			corePoolSize = 1;
		}
		executor = new ThreadPoolExecutor(corePoolSize, 5, 1, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(maxTasks));
	}

	/**
	 * Instances made here keep the core size of 2 and are not registered in instances.
	 */
	protected TaskManager() {
		executor = new ThreadPoolExecutor(corePoolSize, 5, 1, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(maxTasks));
	}

	/**
	 * 获取TaskManager实例
	 */
	public static TaskManager getInstance(String taskType) {
		String key = taskType;
		// Checking and creating under one lock means concurrent callers for the same type receive
		// the same manager.
		synchronized (instancesLock) {
			if (instances.get(key) == null) {
				TaskManager manager = new TaskManager(taskType);
				instances.put(key, manager);
			}
			return instances.get(key);
		}
	}

	public static void setAppContext(Context context) {
		appContext = context;
	}

	/**
	 * 通知观察者任务发生了变化
	 */
	static void notifyTaskChanged(TaskManager manager, DownloadTask2 task) {
		TaskEvent event = new TaskEvent();
		event.tasks = manager.tasks;
		event.task = task;
		// Observable.notifyObservers does nothing unless the changed flag is set, and it clears
		// the flag again afterwards.
		manager.setChanged();
		manager.notifyObservers(event);
	}

	/**
	 * 距上次记录的时间是否已超过间隔，超过则更新记录时间；timer为空时返回true
	 */
	static boolean checkInterval(IntervalTimer timer) {
		boolean passed;
		if (timer == null) {
			passed = true;
		} else {
			long now = System.currentTimeMillis();
			// The start time moves forward only when the interval has passed, so suppressed calls
			// do not push the next allowed time further out.
			passed = timer.isIntervalElapsed(now - timer.getStartTime());
			if (passed) {
				timer.setStartTime(now);
			}
		}
		return passed;
	}

	/**
	 * 添加任务，并启动线程下载
	 * 
	 */
	public final void startTask(TaskInfo taskInfo) {
		startTask(taskInfo, null);

	}

	/**
	 * 
	 * @param taskInfo
	 * @param iNotifyMonitor
	 * @return -1:存在，-2：满了或创建失败
	 */
	private int insertTask(TaskInfo taskInfo, INotifyMonitor iNotifyMonitor) {
		new StringBuilder("addTask()?").append(taskInfo.getTitle());
		int result = 0;
		// The duplicate check, the capacity check and the add all run under taskLock, so two
		// inserts with the same key cannot both succeed. For example, the first insert into an
		// empty list returns 0, and a second insert with that key returns -1.
		synchronized (taskLock) {
			if (hasTask(taskInfo.getKey())) {
				result = -1;
				return result;
			}
			boolean isFull = tasks.size() >= maxTasks;
			if (isFull) {
				result = -2;
				return result;
			}
			DownloadTask2 task = null;
			try {
				// The class named in TaskInfo is created with its no-arg constructor; a missing
				// class or a class that is not a DownloadTask2 ends in the catch and returns -2.
				task = (DownloadTask2) Class.forName(taskInfo.getTaskClassName()).newInstance();
				task.setTaskInfo(taskInfo);
				task.setTaskState(TaskState.WAITING);
				task.setContext(appContext);
				// Notifications are enabled only for a VideoDownloadTask on platform "6" with a
				// monitor, or for an UploadTask with a monitor. The monitor and the task are
				// linked in both directions.
				if (task instanceof VideoDownloadTask) {
						if("6".equals(AppConstants.getInstance().getmPlatform())&&iNotifyMonitor != null) {
							task.setNeedNotification(true);
							iNotifyMonitor.setTask(task);
							task.setiNotifyMonitor(iNotifyMonitor);
		                } else {
					    task.setNeedNotification(false); 
			               }
				} else if (task instanceof UploadTask) {
					if (iNotifyMonitor != null) {
						task.setNeedNotification(true);
						iNotifyMonitor.setTask(task);
						task.setiNotifyMonitor(iNotifyMonitor);
		           }else {
				task.setNeedNotification(false);
			   }
				} else {
					task.setNeedNotification(false);
				}
				task.setTaskProgressListener(new NullProgressListener());
				task.setTaskEventListener(new TaskEventHandler(this, task));
				task.setTaskStatusListener(new TaskStatusForwarder(task));

				FirstAddNotifier firstAdd = null;
				if (task.isNeedNotification()) {
					firstAdd = new MonitorNotifier(task);
				}
				if (task != null && this.tasks != null && this.tasks.add(task)
						&& (firstAdd != null)) {
					firstAdd.notifyFirstAdd();
				}
				// Observers are called while taskLock is still held.
				TaskEvent event = new TaskEvent();
				event.tasks = tasks;
				event.task = task;
				this.setChanged();
				notifyObservers(event);
			} catch (Exception e) {
				// If the exception comes after the task is in the list, for example from an
				// observer, the task stays and its index is still returned.
				if (task == null || !tasks.contains(task)) {
					return -2;
				}
			}
			return tasks.size() - 1;
		}
	}

	public final int addTask(TaskInfo taskInfo, INotifyMonitor iNotifyMonitor) {
		return insertTask(taskInfo, iNotifyMonitor);
	}

	/**
	 * 暂停所有任务
	 * 
	 * @param stopWay
	 *            暂停方式 如果是手动暂停，则暂停之后不会启动所有暂停的任务，需要手动启动之前的任务。
	 */
	public final void stopAll(String stopWay) {
		if (this.tasks != null && this.tasks.size() > 0) {
			// Iterates over a snapshot and looks each key up again, so tasks removed meanwhile are
			// skipped, and tasks that are already paused are not stopped again.
			for (DownloadTask2 informer : new ArrayList<DownloadTask2>(this.tasks)) {
				TaskInfo info = informer.getTaskInfo();
				if (info != null) {
					DownloadTask2 existTaskInformer = findTask(info.getKey());

					if (existTaskInformer != null
							&& existTaskInformer.getTaskState() != TaskState.PAUSED) {
						stopTask(info.getKey(), stopWay);
					}
				}
			}
		}
	}

	private DownloadTask2 findTask(String key) {
		TaskInfo info;
		for (int i = 0; i < tasks.size(); i++) {
			DownloadTask2 temp = tasks.get(i);
			info = temp.getTaskInfo();
			if (info.getKey().equals(key)) {
				return temp;
			}
		}
		return null;
	}

	/**
	 * 恢复所有暂停的任务
	 */
	public final void resumeAll() {
		if (this.tasks != null && this.tasks.size() > 0) {
			// A task that finishes on its own thread leaves the list while this loop runs.
			for (DownloadTask2 informer : new ArrayList<DownloadTask2>(this.tasks)) {
				TaskInfo info = informer.getTaskInfo();
				if (info != null) {
					DownloadTask2 existTaskInformer = findTask(info.getKey());
					// This branch runs only if the task left the list after the snapshot was
					// taken; startTask then inserts it again.
					if (existTaskInformer == null) {
						this.startTask(info);
						continue;
					}
					new StringBuilder("existTask.getTaskState()?")
							.append(existTaskInformer.getTaskState());
					if (existTaskInformer.getTaskState() == TaskState.PAUSED) {
						if ("stop_man_made".equals(existTaskInformer
								.getStopWay())) {
							// The key is still present, so insertTask returns -1 and changes
							// nothing; tasks paused by hand therefore stay paused.
							insertTask(info, null);

						} else {
							startTask(info);
						}
					} else if (existTaskInformer.getTaskState() == TaskState.FAILED) {
						startTask(info);
					}
				}
			}
		}
	}

	/**
	 * 开始下载任务
	 */
	public final void startTask(TaskInfo taskInfo, INotifyMonitor iNotifyMonitor) {
		new StringBuilder("startTask()?").append(taskInfo.getTitle());
		int index = insertTask(taskInfo, iNotifyMonitor);
		// A new task's onStart and submission run under its state write lock. A return of -2 (list
		// full or creation failed) is ignored. If 5 threads are busy and the queue is full,
		// execute throws RejectedExecutionException.
		if (index >= 0) {
			DownloadTask2 task = tasks.get(index);
			synchronized (task.getStateWriteLock()) {
				task.onStart();
				executor.execute(task);
			}
		} else if (index == -1) {
			DownloadTask2 taskTemp = findTask(taskInfo.getKey());
			synchronized (taskTemp.getStateWriteLock()) {
				// An existing task is restarted only if it is paused, canceled or failed; waiting,
				// running or finished tasks are left alone.
				if (taskTemp.getTaskState() == TaskState.PAUSED
						|| taskTemp.getTaskState() == TaskState.CANCELED
						|| taskTemp.getTaskState() == TaskState.FAILED
						|| taskTemp.getTaskState() == TaskState.CANCELED) {
					DownloadTask2 existTask = findTask(taskInfo.getKey());
					existTask.onStart();
					executor.execute(existTask);
				}
			}
		}
	}

	/**
	 * 是否包含任务
	 */
	public final boolean hasTask(String key) {
		boolean found = false;
		// A linear scan comparing keys with equals, so a null key matches nothing.
		for (int i = 0; i < tasks.size(); i++) {
			DownloadTask2 temp = tasks.get(i);
			if (temp.getTaskInfo().getKey().equals(key)) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * 停止任务
	 */
	public final void stopTask(String key, String stopWay) {
		if (hasTask(key)) {
			findTask(key).onStop(stopWay);
		}
	}

	/**
	 * 任务是否已满
	 */
	public final boolean isFull() {
		return tasks.size() >= maxTasks;
	}

	/**
	 * 剩余容量
	 */
	public final int remainingCapacity() {
		return maxTasks - tasks.size();
	}

	public final void cancelTask(String key) {
		if (hasTask(key)) {
			findTask(key).onCancel();
		}
	}

	public final void clearTasks() {
		// Only empties the list; tasks are not stopped, executor work stays queued and observers
		// are not notified.
		if (this.tasks != null) {
			this.tasks.clear();
		}
	}

	public final int taskCount() {
		return tasks.size();
	}

	public final void forceStopAll(String stopWay) {
		// The size is read once, and exceptions are caught for each task so the remaining tasks
		// are still stopped.
		int size = this.tasks.size();
		for (int i = 0; i < size; i++) {
			try {
				tasks.get(i).onStop(stopWay);
			} catch (Exception e) {
			}
		}
	}

	public final void removeTask(String key) {
		if (hasTask(key)) {
			DownloadTask2 task = findTask(key);

			// Removes the task without cancelling it or notifying observers.
			this.tasks.remove(task);

		}
	}

	@Override
	public final void addObserver(Observer observer) {
		super.addObserver(observer);
		// Sends a full-list event with a null task; notifyObservers reaches every registered
		// observer, not only the new one.
		TaskEvent event = new TaskEvent();
		event.tasks = tasks;
		event.task = null;
		this.setChanged();
		notifyObservers(event);
	}

	public final void startAll() {
		if (tasks == null) {
			return;
		}
		Iterator<DownloadTask2> iterator = new ArrayList<DownloadTask2>(tasks).iterator();
		while (iterator.hasNext()) {
			// Existing keys take the -1 path of startTask, so only paused, canceled or failed
			// tasks actually restart.
			startTask(iterator.next().getTaskInfo());
		}
	}

	public final boolean hasTaskWithState(String state) {
		Iterator<DownloadTask2> iterator = tasks.iterator();
		while (iterator.hasNext()) {
			// States are matched by their toString form.
			if (state.equals(iterator.next().getTaskState().toString())) {
				return true;
			}
		}
		return false;
	}

}
