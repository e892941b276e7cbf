package com.sohu.app.mobile;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Application base of the phone client: the process name, the screen size, the status bar height
 * and the user's IP play limit.
 */
public class MobileApplication extends Application {

	/**
	 * Screen size in pixels. Set from the display when the application starts; activities update
	 * them with their own window metrics.
	 */
	public static int mScreenWidth;
	public static int mScreenHeight;

	/**
	 * Screen size class (R.integer.screen_size, 4 on a tablet), set by the subclass.
	 */
	protected int mScreenSize;

	private int mStatusBarHeight;

	/**
	 * 1 when the server limits playing for the user's IP (set from the IP limit request), else 0.
	 */
	private int mUserIpLimit;

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
	}

	/**
	 * @return the name of the process this runs in, or null when it can't be found
	 */
	public static String getCurProcessName(Context context) {
		int pid = Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			return Application.getProcessName();
		}
		return null;
	}

	public int getStatusBarHeight() {
		return mStatusBarHeight;
	}

	public void setStatusBarHeight(int statusBarHeight) {
		mStatusBarHeight = statusBarHeight;
	}

	public int getUserIpLimit() {
		return mUserIpLimit;
	}

	public void setUserIpLimit(int userIpLimit) {
		mUserIpLimit = userIpLimit;
	}
}
