/*
 * Static helpers that read network state and phone identifiers from Android's ConnectivityManager
 * and TelephonyManager. Each call looks up the system service again from the given Context, and
 * the class holds no state.
 */
package com.talletia.component.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class DeviceInfo {

	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo returns null and the result stays false.
		if (networkInfo != null) {
			result = networkInfo.isAvailable();
		}
		return result;
	}

	
	public static String userAgent(Context context){ 
		// The context is ignored; the same fixed desktop browser string is always returned.
		return "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6"; 
	} 

	/* 返回手机联网使用的network extraInfo */
	public static String getNetworkExtraInfo(Context context) {
		// The fallback is a non-null message, so callers can call string methods on the result
		// without a null check.
		String result = "手机未取到网络信息";
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null) {
			String extraInfo = networkInfo.getExtraInfo();
			if (extraInfo != null) {
				result = extraInfo;
			}
		}
		return result;
	}

	/** 获取本机号码，去掉 +86 前缀 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = tm.getLine1Number();
		if (phoneNumber != null && -1 != phoneNumber.indexOf("+86")) {
			// replace removes every occurrence, not just a leading prefix; for example "+86123"
			// becomes "123".
			phoneNumber = phoneNumber.replace("+86", "");
		}
		return phoneNumber;
	}
	
	

	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The value from TelephonyManager is returned unchanged, with no null handling.
		return tm.getDeviceId();
	}

	/**
	 * 获取用户的IMSI号
	 */
	public static String getSubscriberId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
}
