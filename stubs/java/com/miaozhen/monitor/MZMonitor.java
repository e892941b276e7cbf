/*
 * Stand-in for the Miaozhen ad monitoring SDK (com.miaozhen.monitor.MZMonitor), which no registry
 * serves. Only the members the app calls. It sends nothing to Miaozhen: each report URL is only
 * written to the log, so there is never anything left to send again.
 */
package com.miaozhen.monitor;

import android.content.Context;
import android.util.Log;

public class MZMonitor {

	private static final String TAG = "MZMonitor";

	private MZMonitor() {
	}

	public static void reportAction(Context context, String url) {
		Log.d(TAG, "report not sent: " + url);
	}

	public static void reSendReport(Context context) {
	}
}
