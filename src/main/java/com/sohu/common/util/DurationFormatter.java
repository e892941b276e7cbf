package com.sohu.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats play lengths and reads the date strings of live programme lists.
 */
public final class DurationFormatter {

	/**
	 * Date strings come as "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd".
	 */
	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	/**
	 * Seconds as "mm:ss" under an hour, e.g. 75 gives "01:15", and as "hh:mm:ss" from an hour on,
	 * e.g. 3725 gives "01:02:05".
	 */
	public static String formatDuration(int seconds) {
		if (seconds < 3600) {
			return TimeFormatter.formatMinutesSeconds(seconds);
		}
		return TimeFormatter.formatHoursMinutesSeconds(Long.valueOf(seconds));
	}

	/**
	 * Milliseconds (as the media store gives them), shown like formatDuration.
	 */
	public static String format(int millis) {
		return formatDuration(millis / 1000);
	}

	/**
	 * Null for null or a string in none of the date patterns.
	 */
	public static Date parseDate(String date) {
		if (date != null) {
			for (String pattern : DATE_PATTERNS) {
				try {
					return new SimpleDateFormat(pattern).parse(date.trim());
				} catch (ParseException e) {
				}
			}
		}
		return null;
	}

	/**
	 * The date string rewritten in pattern, e.g. "2013-05-06 20:00:00" with "yyyy-MM-dd" gives
	 * "2013-05-06"; "" when it cannot be read.
	 */
	public static String formatDate(String date, String pattern) {
		Date d = parseDate(date);
		return d != null ? new SimpleDateFormat(pattern).format(d) : "";
	}

	/**
	 * For start times in ascending order and the time now (ms), returns {index of the programme on
	 * now (the last one started), ms until the next one starts}; -1 where there is none.
	 */
	public static int[] findIndex(Long[] startTimes, long now) {
		int[] result = { -1, -1 };
		for (int i = 0; i < startTimes.length; i++) {
			if (startTimes[i] != null && startTimes[i] <= now) {
				result[0] = i;
			}
		}
		int next = result[0] + 1;
		if (next < startTimes.length && startTimes[next] != null) {
			result[1] = (int) (startTimes[next] - now);
		}
		return result;
	}
}
