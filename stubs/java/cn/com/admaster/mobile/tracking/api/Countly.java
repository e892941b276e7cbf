/*
 * Stand-in for the AdMaster mobile tracking SDK (cn.com.admaster.mobile.tracking.api.Countly),
 * which no registry serves. Only the members the app calls. It sends nothing to AdMaster: each
 * exposure or click URL is only written to the log.
 */
package cn.com.admaster.mobile.tracking.api;

import android.content.Context;
import android.util.Log;

public class Countly {

	private static final String TAG = "Countly";

	private static Countly instance;

	private Countly() {
	}

	public static synchronized Countly sharedInstance() {
		if (instance == null) {
			instance = new Countly();
		}
		return instance;
	}

	public void init(Context context) {
		Log.d(TAG, "init (stand-in, no tracking)");
	}

	public void onExpose(String url) {
		Log.d(TAG, "expose not sent: " + url);
	}

	public void onClick(String url) {
		Log.d(TAG, "click not sent: " + url);
	}
}
