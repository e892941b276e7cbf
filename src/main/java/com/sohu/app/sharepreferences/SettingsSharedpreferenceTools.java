package com.sohu.app.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.sohu.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's settings and the app's small flags, kept in the preferences file "settings". Keys
 * are the literal names the callers pass ("g3g2", "notify_me_in_g3g2", "open_auto_upload",
 * "only_charge_auto_upload", "auto_upload_network", "open_auto_download", "open_float_window",
 * "isnewbie_v3.0.", the test address switches of ConfigKeys, ...). A read without a default gives
 * false, 0, 0L or "" for a missing key.
 */
public class SettingsSharedpreferenceTools {

	private static final String PREFS = "settings";

	/** Set once the first launch has applied the debug test-address defaults. */
	public static final String INIT_APP_FLAG = "init_app_flag";
	/** Whether the home page shows the "continue watching" bar (once after a start). */
	public static final String SETTING_PREFERENCE_FIRST_DISPLAY_AFTER_START_APP = "setting_preference_first_display_after_start_app";

	/** Defaults of the settings when the user has not chosen yet. */
	public static final boolean default_open_3g2g = false;
	public static final boolean default_g3g2_notify = true;
	public static final boolean default_open_auto_upload = false;
	public static final boolean default_only_charge_upload = true;
	public static final boolean default_open_auto_download = false;
	public static final String default_video_cache_user_defined_path = "";

	/** Whether this build offers auto upload at all (settings section, receiver, service). */
	public static boolean app_open_auto_upload = true;

	/**
	 * SharedPreferences keeps its listeners weakly; these references keep registered listeners
	 * alive until they are unregistered.
	 */
	private static final List<SharedPreferences.OnSharedPreferenceChangeListener> listeners = new ArrayList<SharedPreferences.OnSharedPreferenceChangeListener>();

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static Context getAppContext() {
		return AppContext.getInstance() == null ? null : AppContext.getInstance().getContext();
	}

	public static boolean setSharedData(Context context, String key, boolean value) {
		return getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean setSharedData(Context context, String key, int value) {
		return getPreferences(context).edit().putInt(key, value).commit();
	}

	public static boolean setSharedData(Context context, String key, long value) {
		return getPreferences(context).edit().putLong(key, value).commit();
	}

	public static boolean setSharedData(Context context, String key, String value) {
		return getPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * Writes the play test-address switch ("Play_testaddress").
	 */
	public static boolean setPlayAddress(Context context, String key, boolean value) {
		return setSharedData(context, key, value);
	}

	public static boolean getSharedBooleanData(Context context, String key) {
		return getSharedBooleanData(context, key, false);
	}

	public static boolean getSharedBooleanData(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static int getSharedIntData(Context context, String key) {
		return getSharedIntData(context, key, 0);
	}

	public static int getSharedIntData(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static long getSharedLongData(Context context, String key, long defValue) {
		return getPreferences(context).getLong(key, defValue);
	}

	public static String getSharedStringData(Context context, String key) {
		return getSharedStringData(context, key, "");
	}

	public static String getSharedStringData(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static boolean isContainData(Context context, String key) {
		return getPreferences(context).contains(key);
	}

	/**
	 * Whether downloads and uploads may use 2G/3G data ("g3g2").
	 */
	public static boolean isOpenG3G2() {
		Context context = getAppContext();
		return context == null ? default_open_3g2g : getSharedBooleanData(context, "g3g2",
				default_open_3g2g);
	}

	/**
	 * Whether to ask before using 2G/3G data ("notify_me_in_g3g2").
	 */
	public static boolean isNotifyMeInG3G2() {
		Context context = getAppContext();
		return context == null ? default_g3g2_notify : getSharedBooleanData(context,
				"notify_me_in_g3g2", default_g3g2_notify);
	}

	/**
	 * Where videos are cached ("video_cache_dir_type"): 0 primary storage, 1 secondary storage,
	 * 2 the user's own folder (see CachePathHolder).
	 */
	public static int getVideoCacheType() {
		Context context = getAppContext();
		return context == null ? 0 : getSharedIntData(context, "video_cache_dir_type", 0);
	}

	public static void registerOnSharedPreferenceChangeListener(Context context,
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
		getPreferences(context).registerOnSharedPreferenceChangeListener(listener);
	}

	public static void unregisterOnSharedPreferenceChangeListener(Context context,
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		getPreferences(context).unregisterOnSharedPreferenceChangeListener(listener);
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}
}
