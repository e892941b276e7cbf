package com.sohu.app.mobile.utils;

import android.content.Context;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.utils.PushTimeRangeUtils;

/**
 * The daily window in which push messages may arrive, kept in preference "push_time_range" as
 * "HH:mm-HH:mm" (the form PushTimeRangeUtils reads for the push and subscribe services).
 */
public final class PushTimeRangeUtil {

	private PushTimeRangeUtil() {
	}

	/**
	 * @return the stored window, e.g. "08:00-22:00" (the default, stored on first read)
	 */
	public static String getPushLimitRange(Context context) {
		String[] range = PushTimeRangeUtils.getPushTimeRange(context);
		return range[0] + "-" + range[1];
	}

	public static boolean savePushLimitRange(Context context, String range) {
		return SettingsSharedpreferenceTools.setSharedData(context, "push_time_range", range);
	}

	/**
	 * @return "HH:mm-HH:mm" for the given begin and end times
	 */
	public static String getPushRangeTimeString(int beginHour, int endHour, int beginMinute,
			int endMinute) {
		return getTimeShow(beginHour, beginMinute) + "-" + getTimeShow(endHour, endMinute);
	}

	/**
	 * @return "HH:mm", e.g. 8, 5 gives "08:05"
	 */
	public static String getTimeShow(int hour, int minute) {
		return twoDigits(hour) + ":" + twoDigits(minute);
	}

	private static String twoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
