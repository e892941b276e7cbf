/*
 * Reads and writes switch and setting values in the private SharedPreferences file named SWITCH,
 * using a Context stored once through setContext. Every method depends on that context: before
 * setContext runs, access throws, the exception is printed, and getters return their fallback
 * values. putValue stores String, Integer, Boolean or Long values that isSwitchOn, getLastTime and
 * getDevice read back.
 */
package com.sohu.app.ads.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sohu.app.ads.sdk.log.YPLog;

/**
 * 配置共享文件内容
 * 
 */
public final class ConfigUtil {
	private static Context context;

	public static void setContext(Context context) {
		ConfigUtil.context = context;
	}

	/**
	 * 存放配置值（String、Integer、Boolean、Long）
	 */
	public static void putValue(String key, Object value) {
		try {
			SharedPreferences sp = context.getSharedPreferences("SWITCH", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// Values of any other type are not written, though commit still runs.
			if (value instanceof String) {
				editor.putString(key, (String) value);
			}
			if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			}
			if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			}
			if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			}
			editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 是否已被初始化
	 */
	public static boolean isInitialized() {
		return (context != null);
	}

	/**
	 * 根据键值获取开关信息
	 */
	public static boolean isSwitchOn(String key) {
		boolean switchOn = false;
		try {
			SharedPreferences sp = context.getSharedPreferences("SWITCH", Context.MODE_PRIVATE);
			// A missing key counts as on; only the exact string Y is on, so y or N is off, and a
			// non-string value under the key makes getString throw, which is reported as off.
			String value = sp.getString(key, "Y");
			if (value.equals("Y")) {
				YPLog.i(key + "开关是:true");
				switchOn = true;
			} else {
				YPLog.i(key + "开关是:false");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return switchOn;
	}
	
	public static long getLastTime(){
		long lng_lastTime=0;
		try {
			SharedPreferences sp = context.getSharedPreferences("SWITCH", Context.MODE_PRIVATE);
			lng_lastTime=sp.getLong("LastTime", 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return lng_lastTime;
	}
	
	public static int getDevice(){
		int device=0;
		try {
			SharedPreferences sp = context.getSharedPreferences("SWITCH", Context.MODE_PRIVATE);
			// Gives -1 when the key is absent but 0 when the preferences cannot be read, for
			// example before setContext.
			device=sp.getInt("device", -1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return device;
	}

}
