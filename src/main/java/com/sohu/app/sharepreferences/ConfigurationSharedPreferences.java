package com.sohu.app.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own state between launches (login, disclaimer, guides, push and subscription
 * bookkeeping), kept in the preferences file "config".
 */
public class ConfigurationSharedPreferences {

	private static final String PREFS = "config";

	private static final String DISCLAIMER = "disclaimer";
	private static final String SHOW_FEE_TIPS = "show_fee_tips";
	private static final String IS_AUTO_LOGIN = "is_auto_login";
	private static final String IS_LOGIN = "is_login";
	private static final String CURRENT_LOGIN_USER = "current_login_user";
	private static final String SOHU_USER_DB_VER32 = "sohu_user_db_ver32";
	private static final String TIME_STAMP = "time_stamp";
	private static final String OPEN_PUSH_SERVICE = "open_push_service";
	private static final String LAST_PUSH_TIME_STAMP = "last_push_time_stamp";
	private static final String PUSH_TIME_INTERVAL = "push_time_interval";
	private static final String SUBSCRIBE_INTERVAL = "subscribe_interval";
	private static final String LAST_SUBSCRIBE_ID = "last_subscribe_id";
	private static final String LAST_USER_SUBSCRIBE_CHANNEL_ID = "last_user_subscribe_channel_id";
	private static final String LAST_UPLOAD_TIME = "last_upload_time";
	private static final String SCAN_SD_CARD = "scan_sd_card";
	private static final String GESTURE_GUIDE = "gesture_guide";
	private static final String HARDWARE_GUIDE = "hardware_guide";
	private static final String HARDWARE_SETTING = "hardware_setting";
	private static final String HARDWARE_SETTING_TIME = "hardware_setting_time";
	private static final String HAVE_OPEN_GOOD_VOICE = "have_open_good_voice";

	/** Minutes between push checks until the server sends an interval. */
	private static final int DEFAULT_PUSH_TIME_INTERVAL = 60;
	/** Minutes between subscription checks until the server sends an interval. */
	private static final int DEFAULT_SUBSCRIBE_INTERVAL = 60;
	/** HardwarePlayer.SETTING_NEED_INIT: no hardware-decoding setting fetched yet. */
	private static final int DEFAULT_HARDWARE_SETTING = -2;

	private static Context appContext;

	/**
	 * Keeps the application context, used when a caller passes none.
	 */
	public static void setContext(Context context) {
		appContext = context;
	}

	private static SharedPreferences getPreferences(Context context) {
		return (context != null ? context : appContext).getSharedPreferences(PREFS,
				Context.MODE_PRIVATE);
	}

	private static void putBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	private static void putInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	private static void putLong(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).commit();
	}

	private static void putString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	/** Whether the user has accepted the disclaimer. */
	public static boolean getDisclaimer(Context context) {
		return getPreferences(context).getBoolean(DISCLAIMER, false);
	}

	public static void setDisclaimer(Context context, boolean accepted) {
		putBoolean(context, DISCLAIMER, accepted);
	}

	/** Whether the user has confirmed the fee tips. */
	public static boolean getShowFeeTips(Context context) {
		return getPreferences(context).getBoolean(SHOW_FEE_TIPS, false);
	}

	public static void setShowFeeTips(Context context, boolean shown) {
		putBoolean(context, SHOW_FEE_TIPS, shown);
	}

	public static boolean getIsAutoLogin(Context context) {
		return getPreferences(context).getBoolean(IS_AUTO_LOGIN, false);
	}

	public static void setIsAutoLogin(Context context, boolean autoLogin) {
		putBoolean(context, IS_AUTO_LOGIN, autoLogin);
	}

	public static boolean getIsLogin(Context context) {
		return getPreferences(context).getBoolean(IS_LOGIN, false);
	}

	public static void setIsLogin(Context context, boolean login) {
		putBoolean(context, IS_LOGIN, login);
	}

	/**
	 * A user counts as logged in when either login flag is set.
	 */
	public static boolean isLogin(Context context) {
		return getIsAutoLogin(context) || getIsLogin(context);
	}

	/** The user name last typed in at login. */
	public static String getCurrentLoingUser(Context context) {
		return getPreferences(context).getString(CURRENT_LOGIN_USER, "");
	}

	public static void setCurrentLoingUser(Context context, String userName) {
		putString(context, CURRENT_LOGIN_USER, userName);
	}

	/** Whether the user table has been brought to the 3.2 layout. */
	public static boolean getSohuUserDBVER32(Context context) {
		return getPreferences(context).getBoolean(SOHU_USER_DB_VER32, false);
	}

	public static void setSohuUserDBVER32(Context context, boolean done) {
		putBoolean(context, SOHU_USER_DB_VER32, done);
	}

	/** The server time stamp as "localMillis-serverStamp". */
	public static String getTimeStamp(Context context) {
		return getPreferences(context).getString(TIME_STAMP, "");
	}

	public static void setTimeStamp(Context context, String timeStamp) {
		putString(context, TIME_STAMP, timeStamp);
	}

	/** Whether push (and subscription) notifications are on; on by default. */
	public static boolean getOpenPushService(Context context) {
		return getPreferences(context).getBoolean(OPEN_PUSH_SERVICE, true);
	}

	public static void setOpenPushService(Context context, boolean open) {
		putBoolean(context, OPEN_PUSH_SERVICE, open);
	}

	/** Create time of the newest push received; 0 before any. */
	public static long getLastPushTimeStamp(Context context) {
		return getPreferences(context).getLong(LAST_PUSH_TIME_STAMP, 0L);
	}

	public static void setLastPushTimeStamp(Context context, long timeStamp) {
		putLong(context, LAST_PUSH_TIME_STAMP, timeStamp);
	}

	/** Minutes between push checks. */
	public static int getPushTimeInterval(Context context) {
		return getPreferences(context).getInt(PUSH_TIME_INTERVAL, DEFAULT_PUSH_TIME_INTERVAL);
	}

	public static void setPushTimeInterval(Context context, int minutes) {
		putInt(context, PUSH_TIME_INTERVAL, minutes);
	}

	/** Minutes between subscription checks. */
	public static int getSubscribeInterval(Context context) {
		return getPreferences(context).getInt(SUBSCRIBE_INTERVAL, DEFAULT_SUBSCRIBE_INTERVAL);
	}

	public static void setSubscribeInterval(Context context, int minutes) {
		putInt(context, SUBSCRIBE_INTERVAL, minutes);
	}

	/** Id of the newest subscription update already notified; 0 before any. */
	public static int getLastSubscribeId(Context context) {
		return getPreferences(context).getInt(LAST_SUBSCRIBE_ID, 0);
	}

	public static void setLastSubscribeId(Context context, int id) {
		putInt(context, LAST_SUBSCRIBE_ID, id);
	}

	public static void setLastUserSubscribeChannelId(Context context, int channelId) {
		putInt(context, LAST_USER_SUBSCRIBE_CHANNEL_ID, channelId);
	}

	/** Time (ms) up to which local videos have been offered for upload. */
	public static long getLastUploadTime(Context context, long defValue) {
		return getPreferences(context).getLong(LAST_UPLOAD_TIME, defValue);
	}

	public static void setLastUploadTime(Context context, long time) {
		putLong(context, LAST_UPLOAD_TIME, time);
	}

	/** Whether the local video page scans the SD card. */
	public static boolean getScanSdCard(Context context, boolean defValue) {
		return getPreferences(context).getBoolean(SCAN_SD_CARD, defValue);
	}

	public static void setScanSdCard(Context context, boolean scan) {
		putBoolean(context, SCAN_SD_CARD, scan);
	}

	/** Greater than 0 once the player's gesture guide has been shown. */
	public static int getGestureGuide(Context context) {
		return getPreferences(context).getInt(GESTURE_GUIDE, 0);
	}

	public static void setGestureGuide(Context context, int shown) {
		putInt(context, GESTURE_GUIDE, shown);
	}

	/** Greater than 0 once the hardware-decoding guide has been shown. */
	public static int getHardwareGuide(Context context) {
		return getPreferences(context).getInt(HARDWARE_GUIDE, 0);
	}

	public static void setHardwareGuide(Context context, int shown) {
		putInt(context, HARDWARE_GUIDE, shown);
	}

	/** The hardware-decoding setting (a definition bit mask, or a marker below 1). */
	public static int getHardwareSetting(Context context) {
		return getPreferences(context).getInt(HARDWARE_SETTING, DEFAULT_HARDWARE_SETTING);
	}

	/** When the hardware-decoding setting was saved (ms), -1 when never. */
	public static long getHardwareSettingTime(Context context) {
		return getPreferences(context).getLong(HARDWARE_SETTING_TIME, -1L);
	}

	/**
	 * Saves the hardware-decoding setting with the current time, in the background when async.
	 */
	public static void setHardwareSettingValue(Context context, int setting, boolean async) {
		SharedPreferences.Editor editor = getPreferences(context).edit()
				.putInt(HARDWARE_SETTING, setting)
				.putLong(HARDWARE_SETTING_TIME, System.currentTimeMillis());
		if (async) {
			editor.apply();
		} else {
			editor.commit();
		}
	}

	/** Whether the user has opened the "good voice" section. */
	public static boolean getHaveOpenGoodVoice(Context context) {
		return getPreferences(context).getBoolean(HAVE_OPEN_GOOD_VOICE, false);
	}

	public static void setHaveOpenGoodVoice(Context context, boolean opened) {
		putBoolean(context, HAVE_OPEN_GOOD_VOICE, opened);
	}
}
