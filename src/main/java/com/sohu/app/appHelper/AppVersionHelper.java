package com.sohu.app.appHelper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, as callers compare it with update versions and send it to the
 * server.
 */
public class AppVersionHelper {

	/**
	 * Returns the versionName of this package, or "" when it cannot be read.
	 */
	public static String getAppVersion(Context context) {
		if (context == null) {
			return "";
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
