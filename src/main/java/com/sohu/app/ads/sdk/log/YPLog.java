package com.sohu.app.ads.sdk.log;

import android.util.Log;

/**
 * The SDK's log: every line goes to the Android log under the given tag, or under "ADSDK".
 */
public final class YPLog {
	private static final String TAG = "ADSDK";

	private YPLog() {
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
