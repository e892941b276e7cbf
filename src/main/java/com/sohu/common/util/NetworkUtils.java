package com.sohu.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network checks for the China Unicom free-traffic flow.
 */
public final class NetworkUtils {

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager != null ? manager.getActiveNetworkInfo() : null;
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * Connected over mobile data on a 3G (or newer) network; 2G (GPRS, EDGE, CDMA, 1xRTT, iDEN)
	 * and Wi-Fi are not.
	 */
	public static boolean is3GNet(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return false;
		default:
			return true;
		}
	}

	/**
	 * The SIM belongs to China Unicom (operator 46001, 46006 or 46009).
	 */
	public static boolean isUnicomNetwork(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = manager != null ? manager.getSimOperator() : null;
		return "46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator);
	}

	/**
	 * Connected over mobile data with a China Unicom SIM.
	 */
	public static boolean isUnicomNetUsed(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_MOBILE && isUnicomNetwork(context);
	}
}
