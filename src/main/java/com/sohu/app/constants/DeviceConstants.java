package com.sohu.app.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.sohu.common.util.DeviceInfo;
import com.sohu.common.util.Md5Util;

import java.util.UUID;

/**
 * Facts about this device that requests and statistics carry. The ids are made once and kept in
 * the preferences file "device_constants", so they stay the same across launches.
 */
public class DeviceConstants {

	private static final String PREFS = "device_constants";
	private static final String KEY_UID = "uid";
	private static final String KEY_GEN_TYPE = "gen_type";
	private static final String KEY_GID = "gid";

	/** The uid was made from the system's ANDROID_ID. */
	private static final int GEN_TYPE_ANDROID_ID = 1;
	/** No ANDROID_ID could be read; the uid was made from a random UUID. */
	private static final int GEN_TYPE_RANDOM = 2;

	private static DeviceConstants instance;

	private String mUID;
	private String mGID;
	private int genType;

	/** Brand of the phone. */
	public String mPID;
	/** Model of the phone. */
	public String mDeviceName;
	public int mScreenWidth;
	public int mScreenHeight;
	/** "1" when a ready SIM card is present, else "0". */
	public String mHasSim;

	private DeviceConstants(Context context) {
		mPID = Build.BRAND;
		mDeviceName = Build.MODEL;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		mHasSim = tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY ? "1" : "0";

		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		mUID = prefs.getString(KEY_UID, null);
		genType = prefs.getInt(KEY_GEN_TYPE, 0);
		mGID = prefs.getString(KEY_GID, null);
		SharedPreferences.Editor editor = prefs.edit();
		if (mUID == null) {
			String androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (androidId != null && androidId.trim().length() > 0) {
				mUID = Md5Util.md5Hex(androidId);
				genType = GEN_TYPE_ANDROID_ID;
			} else {
				mUID = Md5Util.md5Hex(UUID.randomUUID().toString());
				genType = GEN_TYPE_RANDOM;
			}
			editor.putString(KEY_UID, mUID).putInt(KEY_GEN_TYPE, genType);
		}
		if (mGID == null) {
			mGID = UUID.randomUUID().toString().replace("-", "");
			editor.putString(KEY_GID, mGID);
		}
		editor.commit();
	}

	public static synchronized void initInstance(Context context) {
		if (instance == null && context != null) {
			instance = new DeviceConstants(context.getApplicationContext() == null ? context
					: context.getApplicationContext());
		}
	}

	/**
	 * Null until initInstance has run.
	 */
	public static DeviceConstants getInstance() {
		return instance;
	}

	public String getmUID() {
		return mUID;
	}

	public String getmGID() {
		return mGID;
	}

	/**
	 * How the uid was made: 1 from ANDROID_ID, 2 from a random UUID.
	 */
	public int getGenType() {
		return genType;
	}

	/**
	 * The uid of the older scheme, an MD5 of the phone's device id (IMEI), or "" when that id
	 * cannot be read.
	 */
	public String getOldUid(Context context) {
		String deviceId = context == null ? null : DeviceInfo.getDeviceId(context);
		return deviceId == null || deviceId.trim().length() == 0 ? "" : Md5Util.md5Hex(deviceId);
	}

	/**
	 * Manufacturer, model and SDK level, as the hardware-decoding service keys its settings.
	 */
	public String getDeviceInfomation() {
		return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.SDK_INT;
	}
}
