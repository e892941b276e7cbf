/*
 * Runs one update-package download from start to end. run reads a Version from the intent, chooses
 * the save directory and file name, and checks the network and the silent flag staticUpdate.
 * startUpdate then reuses a verified package, resumes a partial file, or deletes the file and
 * downloads it again through the "apk" TaskManager. update reacts to TaskManager progress and
 * network loss, and completion, errors and lost networks all end in afterExcuted, which drops the
 * observers, notifies the monitor and resets staticUpdate to true. The version and download state
 * are saved as strings in the default SharedPreferences, so a later task can resume or reuse the
 * file.
 */
package com.sohu.ltevideo.update;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.sohu.app.AppContext;
import com.sohu.app.appHelper.AppVersionHelper;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.appHelper.netHelper.NewNetworkInfoObservable;
import com.sohu.app.download.entity.DownloadTaskInfo;
import com.sohu.app.entity.Version;
import com.sohu.app.ointerface.IExcuteMonitor;
import com.sohu.app.widgetHelper.notification.SubNotification;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.common.task.TaskState;
import com.sohu.common.task2.TaskEvent;
import com.sohu.common.task2.TaskManager;
import com.sohu.common.util.FileHelper;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

/**
 * 版本更新的升级下载过程
 *
 */
public class UpdateApkTask implements Observer {

	// 升级包版本
	public static final String APK_VERSION = "apk_version";
	// 升级包下载状态
	public static final String APK_DOWNLOAD_STATE = "apk_download_state";
	// 升级包已下载 可用
	public static final String APK_DOWNLOAD_DONE = "1";
	// 升级包未下载完成
	public static final String APK_DOWNLOAD_NOT_DONE = "-1";
	// 升级包已下载 损坏
	public static final String APK_DOWNLOAD_DAMAGED = "-2";
	/**
	 * This is the key of the TaskManager that runs the download; onFinished uses the same literal
	 * "apk" to unsubscribe.
	 */
	public static final String TASK_TAG = "apk";

	/**
	 * 版本号
	 */
	private Version mVersion;

	/**
	 * 下载升级文件的路径
	 */
	private String APK_PATH;

	/**
	 * 升级文件名
	 */
	private String APK_NAME = "sohuvideo.apk";

	/**
	 * 升级文件的任务
	 */
	private DownloadTaskInfo updateAPKTaskInfo;

	/**
	 * 标识下载任务是否已取消
	 */
	private boolean isCanceled = false;

	/**
	 * 上下文
	 */
	private final Context context;

	/**
	 * Told that the task has ended, either through afterExcuted or through exit.
	 */
	private final IExcuteMonitor excuteMonitor;

	/**
	 * 通知
	 */
	private SubNotification subNotification;

	/**
	 * 更新提示框的状态
	 */
	public static final String FLAG_UPDATE = "flag_update";
	/**
	 * True means silent mode. Progress, completion and error notifications are then skipped, and
	 * downloading needs a network state of 1. afterExcuted resets it to true, and FlagObserver
	 * sets it from published Boolean values.
	 */
	public static boolean staticUpdate = true;

	/**
	 * 提示3G/2G网络
	 */
	public static final String TAG_3G2G_PROBLEM = "3G2G_problem";

	/**
	 * 提示无网络
	 */
	public static final String TAG_NET_PROBLEM = "net_problem";

	/**
	 * 提示sdcard已损坏或没有SD卡
	 */
	public static final String TAG_SDCARD_PROBLEM = "sdcard_problem";

	/**
	 * 是否由于Push而更新
	 */
	private boolean fromPush = false;

	/**
	 * 由于Push而更新需要设置pushId
	 */
	private int pushId = -1;

	/**
	 * Carries the Version as the serializable "version" extra. If it is null, or the extra is
	 * missing, run ends through exit.
	 */
	private final Intent apkUpdateIntent;

	/**
	 * APK_PATH starts as the update directory, and run may replace it before any download begins.
	 */
	public UpdateApkTask(Context context, Intent intent,
			IExcuteMonitor monitor) {
		this.context = context;
		this.apkUpdateIntent = intent;
		this.excuteMonitor = monitor;
		this.APK_PATH = StoragePathHelper.getInstance(this.context.getApplicationContext())
				.getUpdateDir();
	}

	/**
	 * The push form of the constructor; fromPush and pushId are passed on to the install
	 * notifications and to VersionInfo.
	 */
	public UpdateApkTask(Context context, Intent intent,
			IExcuteMonitor monitor, boolean fromPush, int pushId) {
		this(context, intent, monitor);
		this.fromPush = fromPush;
		this.pushId = pushId;
	}

	/**
	 * 获取应用程序内部存储空间缓存路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getCacheDir(Context context) {

		// Returns null when the context or its cache directory is null, so callers must check for
		// null or an empty path.
		String cacheDir = null;
		if (null != context) {
			File cDir = context.getApplicationContext().getCacheDir();
			if (null != cDir) {
				cacheDir = cDir.getAbsolutePath();
			}
		}
		return cacheDir;
	}

	private void onFinished() {
		// Runs when TaskManager reports completion, or when an empty event arrives and the task
		// was not canceled. The file is judged by whether it parses as a package archive, not by
		// its size.
		String apkFullPath = APK_PATH + File.separator + APK_NAME;
		if (parseNotInstalledPackage(apkFullPath)) {
			this.updateXml(UpdateApkTask.APK_DOWNLOAD_STATE, "1");
			this.updateXml(UpdateApkTask.APK_VERSION, mVersion.getLatestver());
			// 消除对TaskManager的订阅
			TaskManager.getInstance("apk").deleteObserver(this);
			// Notifications appear only in visible mode and only for upgrade levels 1 or 2; the
			// same check guards the other notifications in this class.
			if (!UpdateApkTask.staticUpdate && (1 == mVersion.getUpgrade() || 2 == mVersion
					.getUpgrade())) {
				this.subNotification = new ApkInstallNotification(context,
						apkFullPath, mVersion.getLatestver(), fromPush, pushId);
				subNotification.showNotification("down_apk", 1);
			}

			// Published whether or not a notification was shown, carrying the path and version
			// that an installer needs.
			KeyedObservable.forKey("apk_download_finish").publish(
					new VersionInfo(fromPush, pushId, apkFullPath, mVersion));
		} else {
			// A package that fails to parse is recorded as damaged and its file is deleted, so the
			// next startUpdate downloads it again.
			this.updateXml(UpdateApkTask.APK_VERSION, mVersion.getLatestver());
			this.updateXml(UpdateApkTask.APK_DOWNLOAD_STATE,
					UpdateApkTask.APK_DOWNLOAD_DAMAGED);
			if (!UpdateApkTask.staticUpdate && (1 == mVersion.getUpgrade() || 2 == mVersion
					.getUpgrade())) {
				this.subNotification = new DamagedApkNotification(context,
						mVersion.getLatestver());
				subNotification.showNotification("down_apk", 1);
			}
			// 对于下载文件不完整不可用的文件进行清理动作
			FileHelper.deleteRecursively(new File(apkFullPath));
		}

		// The task ends here for both a valid and a damaged package.
		afterExcuted();
	}

	/**
	 * Sends the install request as a broadcast with the "com.sohu.ltevideo.apk.install" action and
	 * clears the "down_apk"/1 notification, the tag and id used by every notification in this
	 * class. With a null context it does nothing.
	 */
	public static void openInstall(Context context, boolean fromPush,
			String apkPath, int pushId) {
		Intent installIntent = new Intent();
		installIntent.setAction("com.sohu.ltevideo.apk.install");
		installIntent.putExtra("fromPush", fromPush);
		installIntent.putExtra("apkPath", apkPath);
		installIntent.putExtra("pushId", pushId);
		if (context != null) {
			context.sendBroadcast(installIntent);
			NotificationManager mNotifyManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotifyManager.cancel("down_apk", 1);
		}
	}

	/** 解析升级文件的完整性 */
	public static boolean parseNotInstalledPackage(String apkFullPath) {
		// An exception and a null package info both give false; true only means the archive could
		// be parsed.
		boolean result = false;
		try {
			result = AppContext.getInstance().getContext().getPackageManager()
					.getPackageArchiveInfo(apkFullPath, 0) != null;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 开始下载升级文件
	 */
	private void startDownLoad() {
		// The state is set to not done before the download starts, so a download that is
		// interrupted gets resumed on a later run.
		File f = new File(APK_PATH);
		if (!f.exists()) {
			boolean mkdirs = f.mkdirs();
		}
		this.updateXml(UpdateApkTask.APK_VERSION, mVersion.getLatestver());
		this.updateXml(UpdateApkTask.APK_DOWNLOAD_STATE,
				UpdateApkTask.APK_DOWNLOAD_NOT_DONE);
		if (!UpdateApkTask.staticUpdate && (1 == mVersion.getUpgrade() || 2 == mVersion
				.getUpgrade())) {
			this.subNotification = new DownloadProgressNotification(context,
					mVersion.getLatestver());
		}
		Version version = mVersion;
		updateAPKTaskInfo = new DownloadTaskInfo("tag_for_other");
		updateAPKTaskInfo.setDownloadUrl(version.getUpdateurl());
		updateAPKTaskInfo.setSaveDir(APK_PATH);
		updateAPKTaskInfo.setSaveFileName(APK_NAME);

		// An existing partial file's length becomes the resume offset. For example, a 2,000-byte
		// file makes the download begin at offset 2,000.
		File f0 = new File(APK_PATH, APK_NAME);
		if (f0.exists()) {
			updateAPKTaskInfo.setDownloadBeginning(f0.length());
		}
		// The observers are registered after the task has started, and their events reach update.
		TaskManager.getInstance(TASK_TAG).startTask(updateAPKTaskInfo);
		NewNetworkInfoObservable.getInstance().addObserver(this);
		TaskManager.getInstance(TASK_TAG).addObserver(this);
	}

	/**
	 * 判断是否进行升级文件的下载（待下载/继续下载）
	 * 
	 * @param version
	 */
	private void startUpdate(Version version) {
		// The saved package is kept only when the saved version is set, differs from the installed
		// version and matches the offered version. In every other case the old file is deleted and
		// a fresh download starts.
		String curVersion = AppVersionHelper.getAppVersion(context);
		SharedPreferences prefrence = PreferenceManager
				.getDefaultSharedPreferences(context);
		String updateVersion = prefrence.getString(APK_VERSION, "null");
		String savedApkFullPath = APK_PATH + File.separator + APK_NAME;
		if (null != updateVersion && !updateVersion.equals("null")
				&& !curVersion.equals(updateVersion)
				&& updateVersion.equals(version.getLatestver())
				&& savedApkFullPath != null && !savedApkFullPath.equals("")) {
			File updatable = new File(savedApkFullPath);
			if (updatable.exists()) {
				// 获取升级包的下载状态
				String downloadState = prefrence.getString(
						UpdateApkTask.APK_DOWNLOAD_STATE,
						UpdateApkTask.APK_DOWNLOAD_NOT_DONE);
				// 已下载且完整可用
				if (UpdateApkTask.APK_DOWNLOAD_DONE.equals(downloadState)) {
					if (parseNotInstalledPackage(savedApkFullPath)) {
						// Unlike onFinished, here the install notification is shown in silent mode
						// or for a push update.
						if (staticUpdate || fromPush) {
							this.subNotification = new ApkInstallNotification(
									context, savedApkFullPath,
									version.getLatestver(), fromPush, pushId);
							subNotification.showNotification("down_apk", 1);
						}
						KeyedObservable.forKey("apk_download_finish").publish(
								new VersionInfo(fromPush, pushId,
										savedApkFullPath, version));
						// Nothing needs to be downloaded, so the task ends here.
						afterExcuted();
					} else {
						// 文件无法解析，删除后重新下载
						FileHelper.deleteRecursively(updatable);
						startDownLoad();
					}
					// 已下载但文件损坏 重新下载
				} else if (UpdateApkTask.APK_DOWNLOAD_DAMAGED
						.equals(downloadState)) {
					// 由于文件可能已经损坏，需要删除，否则无法进行下载
					FileHelper.deleteRecursively(updatable);
					startDownLoad();
					// 未下载完成 继续下载
				} else if (UpdateApkTask.APK_DOWNLOAD_NOT_DONE
						.equals(downloadState)) {
					// The kept file is resumed from its current length by startDownLoad.
					startDownLoad();
				} else {
					// 未知的下载状态，删除后重新下载
					FileHelper.deleteRecursively(updatable);
					startDownLoad();
				}
			} else {
				// 没有下载记录
				// 由于文件可能已经损坏，需要删除，否则无法进行下载
				FileHelper.deleteRecursively(updatable);
				startDownLoad();
			}
		} else {
			// 由于文件可能已经损坏，需要删除，否则无法进行下载
			FileHelper.deleteRecursively(new File(savedApkFullPath));
			startDownLoad();
		}
	}

	/**
	 * Cleanup shared by the normal endings. It detaches this task from the network and
	 * TaskManager, removes every observer of "problem" and "change_static_update", notifies the
	 * monitor and switches back to silent mode.
	 */
	private void afterExcuted() {
		NewNetworkInfoObservable.getInstance().deleteObserver(this);
		TaskManager.getInstance(TASK_TAG).deleteObserver(this);
		KeyedObservable.forKey("problem").deleteObservers();
		KeyedObservable.forKey("change_static_update").deleteObservers();
		excuteMonitor.afterExcuted();
		UpdateApkTask.staticUpdate = true;
	}

	/**
	 * 退出
	 */
	private void exit(String version) {
		// Used when no usable Version arrived or no storage exists. It shows an error notification
		// whatever the mode and removes only this task's "change_static_update" registration.
		this.subNotification = new ErrorApkNotification(context, version);
		subNotification.showNotification("down_apk", 1);
		KeyedObservable.forKey("change_static_update").deleteObserver(this);
		excuteMonitor.afterExcuted();
	}

	/**
	 * The entry point. It registers on "change_static_update" first, so that exit or afterExcuted
	 * can later remove that registration.
	 */
	public void run() {
		KeyedObservable.forKey("change_static_update").addObserver(this);
		// 取得升级包的版本号
		String version = "";
		if (apkUpdateIntent != null) {
			Object obj = apkUpdateIntent.getSerializableExtra("version");
			if (obj != null && obj instanceof Version) {
				this.mVersion = (Version) obj;
				String cacheDir = UpdateApkTask.getCacheDir(context);
				// The task gives up only when external storage is not mounted and no cache
				// directory exists; version then carries the offered version into the error
				// notification.
				if (!Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())
						&& (null == cacheDir || "".equals(cacheDir.trim()))) {
					version = mVersion != null ? mVersion.getLatestver() : "";
					// 当前若为静默状态则无需提示
					if (!staticUpdate) {
						KeyedObservable.forKey("problem").publish(
								UpdateApkTask.TAG_SDCARD_PROBLEM);
					}
				} else {
					// Without external storage, files go under the cache directory, in "/download"
					// for mDownloadType 1 and "/update" otherwise. With storage mounted, type 1
					// uses the shared download directory and other types keep the update
					// directory.
					if (!Environment.MEDIA_MOUNTED.equals(Environment
							.getExternalStorageState())) {
						APK_PATH = cacheDir
								+ (this.mVersion.mDownloadType == 1
										? "/download"
										: "/update");
					} else if (this.mVersion.mDownloadType == 1) {
						APK_PATH = StoragePathHelper.getInstance(
								context.getApplicationContext()).getDownloadDir();
					}
					if (mVersion != null) {
						if (mVersion.getUpdateurl() != null
								&& !"".equals(mVersion.getUpdateurl())) {
							// The file name is the last path segment of the URL, so a URL ending
							// in "/files/v5.apk" is saved as "v5.apk".
							APK_NAME = mVersion.getUpdateurl().substring(
									mVersion.getUpdateurl()
											.lastIndexOf("/") + 1);
						}
						// From here the task goes on through observer callbacks, and return skips
						// exit.
						updateApkByVersion(mVersion);
						return;
					}
				}
			}
		}
		exit(version);
	}

	/**
	 * Writes one string into the default SharedPreferences with a synchronous commit; startUpdate
	 * reads these keys back.
	 */
	private void updateXml(String key, String str) {
		SharedPreferences prefrence = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefrence.edit();
		editor.putString(key, str);
		editor.commit();
	}

	/**
	 * 提示升级
	 * 
	 * @param version
	 */
	private void updateApkByVersion(Version version) {
		// 根据网络情况选择直接下载或者提示用户
		if (NetTools.checkNetState(context) == 0) {
			// 无网络可用
			KeyedObservable.forKey("problem").publish(UpdateApkTask.TAG_NET_PROBLEM);
			if (!UpdateApkTask.staticUpdate && (1 == version.getUpgrade() || 2 == version
					.getUpgrade())) {
				subNotification = new ErrorApkNotification(context,
						version.getLatestver());
				subNotification.showNotification("down_apk", 1);
			}
			// With no network the task ends without downloading, and the net problem is published
			// even in silent mode.
			afterExcuted();
			return;
		} else {
			// Silent mode downloads only when checkNetState returns 1. Visible mode downloads on
			// any connection, but publishes the 3G/2G problem for types 3 and 4.
			if (staticUpdate) {
				// 不是wifi 停止下载
				if (1 != NetTools.checkNetState(context)) {
					afterExcuted();
					return;
				}
			} else {
				int netType = NetTools.checkNetState(context);
				if (netType == 3 || netType == 4) {
					KeyedObservable.forKey("problem").publish(
							UpdateApkTask.TAG_3G2G_PROBLEM);
				}
			}

			startUpdate(version);
			return;
		}

	}

	/**
	 * Handles events from both TaskManager and NewNetworkInfoObservable, and the class-wide lock
	 * handles one event at a time across all instances.
	 */
	@Override
	public void update(Observable observable, Object data) {
		// 防止此处出现多个更新请求，同时从静默到提醒的转变
		synchronized (UpdateApkTask.class) {
			if (observable instanceof TaskManager) {
				// An empty event counts as completion unless a network loss already canceled the
				// download.
				TaskEvent taskEvent = (TaskEvent) data;
				if (taskEvent == null || taskEvent.tasks == null
						|| taskEvent.tasks.size() <= 0) {
                    if (!isCanceled) {
                        onFinished();
                    }
					return;
				}
				if (!UpdateApkTask.staticUpdate && (1 == mVersion.getUpgrade() || 2 == mVersion
						.getUpgrade())) {
					DownloadTaskInfo taskInfo = (DownloadTaskInfo) taskEvent.tasks
							.get(0).getTaskInfo();
					long totalFileSize = taskInfo.getTotalFileSize();
					// Progress counts the resume offset plus the bytes downloaded in this session.
					// For example, a begin of 2,000, 3,000 downloaded and a total of 10,000 give
					// 5,000/10,000*100 = 50.
					int totalProgress = (int) ((float) (taskInfo
							.getDownloadBeginning() + taskInfo
							.getDownloadedSize()) / totalFileSize * 100.0F);
					// The notification is created here when startDownLoad skipped it, for example
					// because silent mode was switched off during the download.
					if (subNotification == null) {
						this.subNotification = new DownloadProgressNotification(
								context, mVersion.getLatestver());
					}
					if (subNotification instanceof DownloadProgressNotification) {
						((DownloadProgressNotification) subNotification)
								.setProgress(totalProgress);
					}
					subNotification.showNotification("down_apk", 1);
				}

				// Only the first task in the event is checked.
				if (TaskState.COMPLETED == taskEvent.tasks.get(0)
						.getTaskState()) {
					onFinished();
				} else if (TaskState.ERROR == taskEvent.tasks.get(0)
						.getTaskState()) {
					// An error leaves the state as not done, so the next run resumes the partial
					// file.
					this.updateXml(UpdateApkTask.APK_VERSION,
							mVersion.getLatestver());
					this.updateXml(UpdateApkTask.APK_DOWNLOAD_STATE,
							UpdateApkTask.APK_DOWNLOAD_NOT_DONE);
					if (!UpdateApkTask.staticUpdate && (1 == mVersion
							.getUpgrade() || 2 == mVersion.getUpgrade())) {
						subNotification = new ErrorApkNotification(context,
								mVersion.getLatestver());
						subNotification.showNotification("down_apk", 1);
					}
					afterExcuted();
				}
			} else if (observable instanceof NewNetworkInfoObservable) {
				// 断网处理
				if (data != null) {
					// NewNetworkInfoObservable sends NetTools' state as an Integer.
					if (data instanceof Integer) {
						// An available network, or data that is not an Integer, is ignored; null
						// data or an unavailable state cancels the download.
						if (NetTools.isNetAvailable((Integer) data)) {
							return;
						}
					} else {
						return;
					}
				}
				if (updateAPKTaskInfo != null) {
					TaskManager.getInstance(TASK_TAG).cancelTask(
							updateAPKTaskInfo.getKey());

					TaskManager.getInstance(TASK_TAG).removeTask(
							updateAPKTaskInfo.getKey());
					// This flag stops a later empty TaskManager event from being taken as
					// completion.
					isCanceled = true;
				}
				TaskManager.getInstance(TASK_TAG).deleteObserver(this);

				this.updateXml(UpdateApkTask.APK_VERSION,
						mVersion.getLatestver());
				this.updateXml(UpdateApkTask.APK_DOWNLOAD_STATE,
						UpdateApkTask.APK_DOWNLOAD_NOT_DONE);
				if (!UpdateApkTask.staticUpdate && (1 == mVersion.getUpgrade() || 2 == mVersion
						.getUpgrade())) {
					subNotification = new ErrorApkNotification(context,
							mVersion.getLatestver());
					subNotification.showNotification("down_apk", 1);
				}
				afterExcuted();
			}
		}

	}

	/**
	 * A lazily created singleton that copies any Boolean published by a KeyedObservable into
	 * staticUpdate; any other data is ignored.
	 */
	public static final class FlagObserver implements Observer {
		private static FlagObserver instance = null;

		public static FlagObserver getInstance() {
			if (instance == null) {
				synchronized (FlagObserver.class) {
					if (instance == null) {
						instance = new FlagObserver();
					}
				}
			}
			return instance;
		}

		private FlagObserver() {
		}

		@Override
		public final void update(Observable observable, Object data) {
			if ((observable instanceof KeyedObservable)
					&& (data != null) && ((data instanceof Boolean)))
				UpdateApkTask.staticUpdate = ((Boolean) data).booleanValue();
		}
	}
}
