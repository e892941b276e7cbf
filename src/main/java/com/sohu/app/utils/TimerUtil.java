package com.sohu.app.utils;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * Named stopwatches, one per tag, measuring running time in milliseconds.
 */
public final class TimerUtil {

	private static final HashMap<String, Timer> timers = new HashMap<String, Timer>();

	public static synchronized Timer getTimerByTag(String tag) {
		Timer timer = timers.get(tag);
		if (timer == null) {
			timer = new Timer();
			timers.put(tag, timer);
		}
		return timer;
	}

	/**
	 * Milliseconds since boot, so differences are not upset by clock changes.
	 */
	public static long getCurrentTime() {
		return SystemClock.elapsedRealtime();
	}

	/**
	 * Adds up the time spent between start and pause (or stop).
	 */
	public static final class Timer {

		private long total;

		/** start of the running span, -1 while paused */
		private long startTime = -1;

		/** starts or resumes; does nothing while running */
		public synchronized void start() {
			if (startTime < 0) {
				startTime = getCurrentTime();
			}
		}

		public synchronized void pause() {
			if (startTime >= 0) {
				total += getCurrentTime() - startTime;
				startTime = -1;
			}
		}

		/** clears the time and starts again */
		public synchronized void restart() {
			total = 0;
			startTime = getCurrentTime();
		}

		/** time so far, the running span included */
		public synchronized long getDuration() {
			return startTime >= 0 ? total + getCurrentTime() - startTime : total;
		}

		/** stops, returns the time and clears it */
		public synchronized long stop() {
			long duration = getDuration();
			total = 0;
			startTime = -1;
			return duration;
		}
	}
}
