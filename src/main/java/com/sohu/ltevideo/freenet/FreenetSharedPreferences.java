/*
 * Persists the FreenetUser fields, and an alert setting, in the private preferences file CONFIG
 * under fixed keys. The getters fall back to 0, "", UNKNOWN_UNICOM and UNKNOWN_ORDER, the same
 * values a new FreenetUser starts with, so nothing stored reads back as a default user. Every
 * write goes through commit, which saves synchronously on the calling thread. Each method opens
 * the preferences again from the Context, and no values are cached here.
 */
package com.sohu.ltevideo.freenet;

import android.content.Context;
import android.content.SharedPreferences;

public class FreenetSharedPreferences {

	public static final String CONFIG = "freetnet_user";

	/**
	 * Builds a new FreenetUser on each call from the four stored keys. Changing the returned
	 * object does not change storage until setFreenetUser is called.
	 */
	public static FreenetUser getFreenetUser(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(CONFIG,
				Context.MODE_PRIVATE);
		long mobileTime = preferences.getLong("mobileTime", 0);
		String mobileNumber = preferences.getString(
				"mobileNumber", "");
		int mobileType = preferences.getInt("mobileType",
				FreenetUser.UNKNOWN_UNICOM);
		int orderState = preferences.getInt("orderState",
				FreenetUser.UNKNOWN_ORDER);

		FreenetUser freenetUser = new FreenetUser();
		freenetUser.setMobileTime(mobileTime);
		freenetUser.setMobileNumber(mobileNumber);
		freenetUser.setMobileType(mobileType);
		freenetUser.setOrderState(orderState);
		return freenetUser;

	}

	public static long getMobileTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(CONFIG,
				Context.MODE_PRIVATE);
		long mobileTime = preferences.getLong("mobileTime", 0);
		return mobileTime;
	}

	public static String getMobileNumber(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(CONFIG,
				Context.MODE_PRIVATE);
		String mobileNumber = preferences.getString(
				"mobileNumber", "");
		return mobileNumber;
	}

	public static int getMobileType(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(CONFIG,
				Context.MODE_PRIVATE);
		int mobileType = preferences.getInt("mobileType",
				FreenetUser.UNKNOWN_UNICOM);
		return mobileType;
	}

	public static int getOrderState(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(CONFIG,
				Context.MODE_PRIVATE);
		int orderState = preferences.getInt("orderState",
				FreenetUser.UNKNOWN_ORDER);
		return orderState;
	}

	/**
	 * Writes all four fields exactly as held, including the object's own mobileTime rather than
	 * the current time. A null freenetUser throws before anything is written.
	 */
	public static void setFreenetUser(Context context, FreenetUser freenetUser) {
		SharedPreferences preferences = context.getSharedPreferences(CONFIG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putLong("mobileTime", freenetUser.getMobileTime());
		edit.putString("mobileNumber",
				freenetUser.getMobileNumber());
		edit.putInt("mobileType", freenetUser.getMobileType());
		edit.putInt("orderState", freenetUser.getOrderState());
		edit.commit();
	}

	/**
	 * Always stamps the current time, then writes the other fields according to mobileType. For
	 * example, ("x", NO_UNICOM, IS_ORDER) stores type -100, number "" and order 1000.
	 * UNKNOWN_UNICOM clears the number and order but leaves the previously stored mobileType as it
	 * was. Any other mobileType value writes only the time.
	 */
	public static void setFreenetUser(Context context, String mobileNumber,
			int mobileType, int orderState) {
		SharedPreferences preferences = context.getSharedPreferences(CONFIG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		long currentTimeMillis = System.currentTimeMillis();
		edit.putLong("mobileTime", currentTimeMillis);
		switch (mobileType) {
		case FreenetUser.UNICOM_CHINA:
			edit.putInt("mobileType", mobileType);
			edit.putString("mobileNumber", mobileNumber);
			edit.putInt("orderState", orderState);
			break;
		case FreenetUser.NO_UNICOM:
			edit.putInt("mobileType", mobileType);
			edit.putString("mobileNumber", "");
			edit.putInt("orderState", FreenetUser.UNKNOWN_ORDER);
			break;
		case FreenetUser.UNKNOWN_UNICOM:
			edit.putString("mobileNumber", "");
			edit.putInt("orderState", FreenetUser.UNKNOWN_ORDER);
			break;
		}
		edit.commit();
	}

	public static void setMobileType(Context context, int mobileType) {
		SharedPreferences preferences = context.getSharedPreferences(CONFIG,
				Context.MODE_PRIVATE);
		preferences.edit().putInt("mobileType", mobileType)
				.commit();
	}

	public static void setMobileNumber(Context context, String mobileNumber) {
		SharedPreferences preferences = context.getSharedPreferences(CONFIG,
				Context.MODE_PRIVATE);
		preferences.edit().putString("mobileNumber", mobileNumber).commit();
	}

	public static void setOrderState(Context context, int orderState) {
		new StringBuilder("setOrderState orderState = ").append(orderState);
		SharedPreferences preferences = context.getSharedPreferences(CONFIG,
				Context.MODE_PRIVATE);
		preferences.edit().putInt("orderState", orderState).commit();
	}

	/**
	 * Unlike setFreenetUser(Context, FreenetUser), this always stores the current time.
	 */
	public static void setMobileTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(CONFIG,
				Context.MODE_PRIVATE);
		long currentTimeMillis = System.currentTimeMillis();
		preferences.edit()
				.putLong("mobileTime", currentTimeMillis)
				.commit();
	}
	
	public static void setOpenUnicomChinaAlertConfig(Context context, int config) {
		SharedPreferences preferences = context.getSharedPreferences(CONFIG,
				Context.MODE_PRIVATE);
		preferences.edit().putInt(FreenetUser.TAG_OPEN_UNICOM_CHINA_ALERT_CONFIG, config).commit();
	}
	
	/**
	 * The default of 0 equals FreenetUser.NEXT_ALERT.
	 */
	public static int getOpenUnicomChinaAlertConfig(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(CONFIG,
				Context.MODE_PRIVATE);
		return preferences.getInt(FreenetUser.TAG_OPEN_UNICOM_CHINA_ALERT_CONFIG, 0);
	}
}
