/*
 * Shared base for download tasks: static checks of NetTools.network_current against the user's
 * mobile-data settings, plus the task's state, listeners, notification flags and the throttling of
 * progress writes. Each lifecycle hook (onStart, onRun, onStop and the rest) forwards a
 * TaskEventType to the single TaskEventListener if one is set. setTaskState refuses to leave
 * FINISHED. updateProgressInDB and updateProgressInUI each consult their own IntervalTimer, so
 * database and UI refreshes are throttled independently. Subclasses still supply the sizes,
 * getTaskInfo, the file and database handlers and the notification tag.
 */
package com.sohu.common.task;

import android.content.Context;
import android.os.Looper;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.ointerface.INotifyMonitor;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.common.util.IntervalTimer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 所有后台任务基类<br />
 * 实现了通用后台操作：网络判断，事件通知，进度刷新间隔
 */
public abstract class DownloadNetworkChecker implements DownloadTask2 {

	public static final String STOP_AUTO = "stop_auto";
	public static final String STOP_MAN_MADE = "stop_man_made";
	public static final int CACHE_SIZE = 0x19000;
	// 30秒
	public static final int CONNECT_TIME_OUT = 30000;
	/** 30秒 */
	public static final int READ_TIME_OUT = 30000;
	/** 3秒 */
	public static final int PROGRESS_TIME_FRESH = 3000;
	/** 6秒 */
	public static final int PROGRESS_DB_TIME_FRESH = 6000;
	/** 基本信息 */
	private TaskInfo taskInfo;

	/** 任务当前状态 */
	private TaskState taskState = TaskState.IDLE;  //默认状态 空闲
	/** 任务随机标识 */
	private long taskRondom = System.currentTimeMillis(); // rondom
	/**
	 * 任务状态事件类型
	 */
	private TaskEventType taskEvent;

	/** 数据库更新时间 */
	private IntervalTimer timer_db;
	/** UI刷新时间 */
	private IntervalTimer timer_ui;
	/** 上下文 */
	private Context context;

	protected ProgressListener taskProgressListener;
	protected TaskStatusListener taskStatusListener;
	private TaskEventListener taskEventListener;
	/**
	 * Handed out by getStateWriteLock; nothing in this class synchronizes on it.
	 */
	protected Object stateWriteLock = new Object();
	/** 任务连接数 */
	protected int connectCount = 1;
	/** 停止方式 */
	private String stopWay;
	/** 强制暂停 */
	private boolean forcePause;
	/** 是否需要通知 */
	private boolean isNeedNotification = false;
	/** 通知管理器 */
	private INotifyMonitor iNotifyMonitor;

	// -----------------------------------
	/**
	 * 判断当前运营商网络是否能下载，返回true 表示可以下载
	 */
	public static boolean canDownloadForG3G2andNotify(Context context) {
		// Any network_current other than 0, -1, 3 or 4 falls through as allowed. On 3 or 4 the
		// result is false when isOpenG3G2 is false or isNotifyMeInG3G2 is true, e.g. switch on and
		// notify-me on gives false.
		boolean result = true;
		// 3、4 为运营商网络，0、-1 为无网络
		if (NetTools.network_current == 3
				|| NetTools.network_current == 4) {
			// 判断是否允许3g2g网络下下载，并且不需要提醒
			if (!SettingsSharedpreferenceTools.isOpenG3G2()
					|| SettingsSharedpreferenceTools.isNotifyMeInG3G2()) {
				result = false;
			}
		} else if (NetTools.network_current == 0
				|| NetTools.network_current == -1) {
			result = false;
		}

		return result;
	}

	/**
	 * 判断是否可以在WIFI网络下，返回true 表示可以下载
	 */
	public static boolean canDownloadForWIFI(Context context) {
		boolean result = true;
		// Only network_current 1 permits; every other value, including no network, gives false.
		if (NetTools.network_current != 1) {
			result = false;
		}

		return result;
	}
	public static boolean isNeedProxy()
	{
		// A proxy is reported as needed only when NetTools.isWifi() is false and the WAP host is
		// non-blank; a null or whitespace-only host gives false.
		boolean reuslt = true;

		if (NetTools.isWifi())
		{
			reuslt = false;
		}
		else
		{
			String proxyHost = NetTools.getHostbyWAP();

			if (proxyHost == null || "".equals(proxyHost.trim()))
			{
				reuslt = false;
			}
		}

		return reuslt;
	}
	protected boolean canDownload(Context context) {
		// Unlike canDownloadForG3G2andNotify, on 3 or 4 only isOpenG3G2 decides and the notify-me
		// option is ignored.
		boolean result = true;
		if (NetTools.network_current == 3
				|| NetTools.network_current == 4) {
			result = SettingsSharedpreferenceTools.isOpenG3G2();
		} else if (NetTools.network_current == 0
				|| NetTools.network_current == -1) {
			result = false;
		}
		return result;
	}
	public int getConnectCount() {
		return connectCount;
	}
	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public Object getStateWriteLock() {
		return stateWriteLock;
	}	
	@Override
	public String getStopWay() {
		return this.stopWay;
	}
	/**
	 * The event hooks do not record into this field; it changes only through setTaskEvent.
	 */
	public final TaskEventType getTaskEvent() {
		return this.taskEvent;
	}
	public TaskEventListener getTaskEventListener() {
		return this.taskEventListener;
	}
	public ProgressListener getTaskProgressListener() {
		return this.taskProgressListener;
	}
	public long getTaskRomdom() {
		return taskRondom;
	}

	@Override
	public final TaskState getTaskState() {
		return this.taskState;
	}
	@Override
	public TaskStatusListener getTaskStatusListener() {
		return this.taskStatusListener;
	}
	public IntervalTimer getTimer_db() {
		return timer_db;
	}
	public IntervalTimer getTimer_ui() {
		return timer_ui;
	}

	@Override
	public INotifyMonitor getiNotifyMonitor() {
		return this.iNotifyMonitor;
	}

	public boolean isForcePaused() {
		return forcePause;
	}

	@Override
	public boolean isNeedNotification() {
		return isNeedNotification;
	}
	public boolean isRunning() {
		boolean result = false;
		// Identity comparison works because state aliases such as DOWNLOADING are the same
		// instance as RUNNING.
		if (TaskState.RUNNING == this.taskState) {
			result = true;
		}

		return result;
	}

	/**
	 * 取消任务
	 */
	@Override
	public void onCancel() {
		if (this.taskEventListener != null) {
			this.taskEventListener.onTaskEvent(TaskEventType.CANCEL, null);
		}
	}

	// -----------------------------------
	/**
	 * 出现异常的动作
	 */
	public void onException() {
		if (this.taskEventListener != null) {
			this.taskEventListener.onTaskEvent(TaskEventType.EXCEPTION, null);
		}
	}
	/**
	 * 任务完成事件
	 */
	public void onFinish() {
		if (this.taskEventListener != null) {
			taskEventListener.onTaskEvent(TaskEventType.FINISH, null);
		}
	}
	/**
	 * 刷新进度数据，当前不做处理
	 */
	public void onRefreshDatas(long completeSize, long totalSize) {
		if (taskProgressListener != null) {
			ProgressListener listener = taskProgressListener;
		}
	}

	/**
	 * 刷新
	 * 
	 */
	public void onRefreshUI() {
		if (this.taskEventListener != null) {
			this.taskEventListener.onTaskEvent(TaskEventType.REFRESH, null);
		}

	}
	/**
	 * 运行
	 */
	public void onRun() {
		if (this.taskEventListener != null) {
			this.taskEventListener.onTaskEvent(TaskEventType.RUN, null);
		}

	}

	/**
	 * 首次运行
	 */
	public void onRunFirst() {
		if (this.taskEventListener != null) {
			this.taskEventListener.onTaskEvent(TaskEventType.FIRST, null);
		}

	}
	/**
	 * sd卡剩余内存不够
	 */
	public void onSdCardException() {
		if (this.taskEventListener != null) {
			this.taskEventListener
					.onTaskEvent(TaskEventType.SDCARD_NOT_ENOUGH, null);
		}

	}

	/**
	 * 开始
	 */
	@Override
	public void onStart() {
		// Starting is reported as ADD, not RUN; onRun and onRunFirst send RUN and FIRST.
		if (this.taskEventListener != null) {
			this.taskEventListener.onTaskEvent(TaskEventType.ADD, null);
		}
	}
	/**
	 * 停止并且告诉监听者停止的方式是人为，还是自动
	 * 
	 * @param stopWay
	 */
	@Override
	public void onStop(String stopWay) {
		if (this.taskEventListener != null) {
			// Only STOP carries a parameter, the stop way; every other hook passes null.
			this.taskEventListener.onTaskEvent(TaskEventType.STOP, stopWay);
		}
	}
	/**
	 * 将毫秒时间戳转为日期字符串
	 * 
	 * @param timeMills
	 * @return String
	 */

	protected String parse2Date(String timeMills) {
		String result = "";
		// Throws NumberFormatException for a non-numeric string; the date is formatted in the
		// device's default time zone.
		long millis = Long.parseLong(timeMills);

		SimpleDateFormat foramt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		result = foramt.format(cal.getTime());
		return result;
	}

	@Override
	public void run() {
		// Looper.prepare throws if the thread already has a Looper, so it runs only when none
		// exists, letting code on this thread create Handlers.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
	}
	public void setConnectCount(int connectCount) {
		this.connectCount = connectCount;
	}

	@Override
	public void setContext(Context ctx) {
		this.context = ctx;
	}
	@Override
	public void setForcePaused(boolean force) {
		this.forcePause = force;
	}

	@Override
	public void setNeedNotification(boolean needNotification) {
		this.isNeedNotification = needNotification;
	}

	@Override
	public void setStopWay(String stopWay) {
		this.stopWay = stopWay;
	}

	public void setTaskEvent(TaskEventType taskEvent) {
		this.taskEvent = taskEvent;
	}
	@Override
	public void setTaskEventListener(TaskEventListener taskEventListener) {
		this.taskEventListener = taskEventListener;
	}

	// -----------------------

	@Override
	public void setTaskInfo(TaskInfo info)
	{
		this.taskInfo = info;
	}

	@Override
	public void setTaskProgressListener(ProgressListener taskProgressListener) {
		this.taskProgressListener = taskProgressListener;
	}

	@Override
	public void setTaskRondom() {
		// Resets the identifier to the current time, the same source as its initial value at
		// construction.
		taskRondom = System.currentTimeMillis();
	}
	@Override
	public void setTaskState(TaskState newState) {
		// FINISHED is terminal: later calls, even with RUNNING, leave it unchanged.
		if (TaskState.FINISHED == taskState) {
			return;
		}
		taskState = newState;
	}
	@Override
	public void setTaskStatusListener(TaskStatusListener taskStatusListener) {
		this.taskStatusListener = taskStatusListener;
	}

	public void setTimer_db(IntervalTimer timer_db) {
		this.timer_db = timer_db;
	}

	public void setTimer_ui(IntervalTimer timer_ui) {
		this.timer_ui = timer_ui;
	}

	@Override
	public void setiNotifyMonitor(INotifyMonitor iNofifyInstance) {
		this.iNotifyMonitor = iNofifyInstance;
	}

	public boolean updateProgress(IntervalTimer intervalTimer) {
		boolean result = false;

		// No timer means no throttling: every call reports an update as due.
		if (intervalTimer == null) {
			result = true;
		} else {
			long relativeMillis = System.currentTimeMillis();
			long startMillis = intervalTimer.getStartTime();

			// Passes the milliseconds since the last accepted update, e.g. start 10000 and now
			// 13500 passes 3500; if the timer accepts it, start becomes 13500 and the next call
			// measures from there.
			if (result = intervalTimer.isIntervalElapsed(relativeMillis
					- startMillis)) {
				intervalTimer.setStartTime(relativeMillis);
			}
		}

		return result;
	}

	/**
	 * 数据库更新状态
	 * 
	 * @return
	 */
	public boolean updateProgressInDB() {
		return this.updateProgress(this.getTimer_db());
	}
	// -----------------------------
	/**
	 * UI更新状态
	 * 
	 * @return
	 */
	public boolean updateProgressInUI() {
		return this.updateProgress(this.getTimer_ui());
	}
}
