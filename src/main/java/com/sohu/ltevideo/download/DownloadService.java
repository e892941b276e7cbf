/*
 * Tracks download tasks for one video's clips in static maps keyed by clip file name, and starts
 * them on plain threads up to a configured limit. createTasks must run first, building one
 * runnable per clip and registering it as queued and in the all-tasks map. A start intent moves
 * queued tasks, then pending tasks, into the running set. A stop intent sends running tasks back
 * to the queue with their stop flag set, and a pause intent stops and forgets every task. The
 * listeners are static, so one of each kind serves the whole service.
 */
package com.sohu.ltevideo.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.sohu.app.entity.VideoDownload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DownloadService extends Service {

	/**
	 * Tasks that each have their own thread; this map's size is checked against the thread limit
	 * before each start.
	 */
	static HashMap<String, DownloadRunnable> runningTasks = new HashMap<String, DownloadRunnable>();
	private static HashMap<String, DownloadRunnable> queuedTasks = new HashMap<String, DownloadRunnable>();
	private static HashMap<String, DownloadRunnable> pendingTasks = new HashMap<String, DownloadRunnable>();
	static HashMap<String, DownloadRunnable> completedTasks = new HashMap<String, DownloadRunnable>();
	/**
	 * Every task created since the last clear, whatever its state; lookups and progress sums use
	 * this map.
	 */
	static HashMap<String, DownloadRunnable> allTasks = new HashMap<String, DownloadRunnable>();

	static AllFinishedCallback progressListener;
	static FinishCallback stateListener;
	static ProgressCallback callback;

	private static final Handler handler = new DownloadHandler();

	/**
	 * Returns null for an empty name, or logs an error and returns null for a name that no task
	 * has.
	 */
	static DownloadRunnable getRunnableByFileName(String fileName) {
		DownloadRunnable task = null;
		if (!TextUtils.isEmpty(fileName)) {
			if (allTasks.containsKey(fileName)) {
				task = allTasks.get(fileName);
			} else {
				Log.e("DownloadThreadPool", "No thread named " + fileName);
			}
		}
		return task;
	}

	/**
	 * The three comma-separated lists are read by the same index, so clip i uses url i, size i and
	 * file name i, and each size must parse as a long. A later task with the same file name
	 * replaces the earlier one in both maps.
	 */
	public static void createTasks(Context context, VideoDownload mVideoEntity) {
		String[] urls = mVideoEntity.getClips_DownloadUrls().split(",");
		String[] mlens = mVideoEntity.getClips_DownloadSizes().split(",");
		String[] savePaths = mVideoEntity.getClips_FileNames().split(",");
		
		// All clips share one hidden folder, e.g. directory /sd/video with name show gives
		// /sd/video/.show/.
		String savePath = mVideoEntity.getSaveDir() + "/." + mVideoEntity.getSaveFileName() + "/";
		
		for (int i = 0; i < urls.length; i++) {
			long m_total_len = Long.parseLong(mlens[i]);
			DownloadRunnable downloadRunnable = new DownloadRunnable(context, urls[i], m_total_len, savePaths[i], savePath, handler);
			queuedTasks.put(downloadRunnable.getFileName(), downloadRunnable);
			allTasks.put(downloadRunnable.getFileName(), downloadRunnable);
		}
	}

	public static void setStateListener(FinishCallback stateListener) {
		DownloadService.stateListener = stateListener;
	}

	public static void setProgressListener(AllFinishedCallback progressListener) {
		DownloadService.progressListener = progressListener;
	}

	public static void setCallback(ProgressCallback cb) {
		callback = cb;
	}

	// Sum over all known tasks
	static long getCurrentProgress() {
		// Includes finished and stopped tasks, so the total is all bytes fetched so far for every
		// known clip.
		Iterator<String> it = allTasks.keySet().iterator();
		long total = 0L;
		while (it.hasNext()) {
			total += allTasks.get(it.next()).getDownloadedBytes();
		}
		return total;
	}

	/**
	 * Fills free slots from queued tasks before pending ones; e.g. with a limit of 3 and 2
	 * running, one queued task starts and pending tasks wait. Which task starts follows HashMap
	 * iteration order, not creation order.
	 */
	static void startQueuedTasks() {
		ArrayList<String> list = new ArrayList<String>();
		for (String key : queuedTasks.keySet()) {
			if (runningTasks.size() < PlayerConstants.config.getMaxDownloadThreads()) {
				runningTasks.put(key, queuedTasks.get(key));
				list.add(key);
				runningTasks.get(key).setStopped(false);
				new Thread(runningTasks.get(key)).start();
			} else {
				break;
			}
		}

		// Keys are removed after the loop because removing during iteration over keySet would
		// throw ConcurrentModificationException.
		for (String key : list) {
			queuedTasks.remove(key);
		}

		list.clear();

		if (runningTasks.size() < PlayerConstants.config.getMaxDownloadThreads()) {
			for (String key : pendingTasks.keySet()) {
				if (runningTasks.size() < PlayerConstants.config.getMaxDownloadThreads()) {
					runningTasks.put(key, pendingTasks.get(key));
					list.add(key);
					runningTasks.get(key).setStopped(false);
					new Thread(runningTasks.get(key)).start();
				} else {
					break;
				}
			}

			for (String key : list) {
				pendingTasks.remove(key);
			}

			list.clear();
		}
	}

	/**
	 * Sets each stop flag and returns the task to the queue so a later start can run it again; the
	 * threads are not joined.
	 */
	private static void stopRunningTasks() {
		for (String key : runningTasks.keySet()) {
			queuedTasks.put(key, runningTasks.get(key));
			queuedTasks.get(key).setStopped(true);
		}
		runningTasks.clear();
	}

	/**
	 * Stops every known task before emptying all five maps; after this, lookups by file name
	 * return null until createTasks runs again.
	 */
	static void clearAllTasks() {
		Iterator<String> it = allTasks.keySet().iterator();
		while(it.hasNext()){
			allTasks.get(it.next()).setStopped(true);
		}
		
		runningTasks.clear();
		queuedTasks.clear();
		pendingTasks.clear();
		completedTasks.clear();
		allTasks.clear();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			
			// Null intents and unknown actions change no task state.
			if ("com.sohu.lyevideo.download.start".equals(action)) {
				startQueuedTasks();
			} else if ("com.sohu.lyevideo.download.stop".equals(action)) {
				stopRunningTasks();
				stopSelf();
			} else if ("com.sohu.lyevideo.download.pause".equals(action)) {
				clearAllTasks();
				stopSelf();
			}
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
}
