package com.sohu.app.ads.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.sohu.app.ads.sdk.log.YPLog;

import java.io.File;

/**
 * Text, file-name and device checks used across the SDK. Network and download-directory checks
 * use the context given to init.
 */
public final class StringUtils {
	private static Context context;

	private StringUtils() {
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * The last path segment of a URL without its query, e.g. "http://h/a/b.mp4?x=1" gives "b.mp4".
	 */
	public static String getFileName(String url) {
		String path = url;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * A file name that is the same for the same URL and differs between URLs: every character
	 * other than a letter, digit, '.', '-' or '_' becomes '_'.
	 */
	public static String toFileName(String url) {
		return url.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	/** File name of an offline pre-roll video. */
	public static String getVideoFileName(String url) {
		return "oad_" + toFileName(url);
	}

	/** File name of an offline pause picture. */
	public static String getPauseFileName(String url) {
		return "pad_" + toFileName(url);
	}

	/** Directory for advert videos downloaded ahead of playing; null without storage. */
	public static File getDownloadDir() {
		return context == null ? null : context.getExternalFilesDir("ADCACHE");
	}

	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isNetworkAvailable() {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * A page that shows the picture at url filling the view.
	 */
	public static String buildImageHtml(String url) {
		return "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head>"
				+ "<body style=\"margin:0;padding:0;\"><img src=\"" + url.replace("\"", "%22")
				+ "\" style=\"width:100%;height:100%;\"/></body></html>";
	}

	public static void logError(String msg) {
		YPLog.e(msg);
	}

	/** Saved errors are uploaded while the online "LOG" switch is on. */
	public static boolean shouldReport() {
		return ConfigUtil.isInitialized() && ConfigUtil.isSwitchOn("LOG");
	}
}
