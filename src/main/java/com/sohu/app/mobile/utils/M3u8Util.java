package com.sohu.app.mobile.utils;

/**
 * Helpers for the numbers of the m3u8 expiry parameters.
 */
public final class M3u8Util {

	private M3u8Util() {
	}

	/**
	 * Reads a time length such as "1520" or "1520.37" (the fraction is dropped). Null, empty or
	 * non-numeric text gives 0.
	 */
	public static long parse2Long(String value) {
		if (value == null) {
			return 0;
		}
		String text = value.trim();
		if (text.length() == 0) {
			return 0;
		}
		try {
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			try {
				return (long) Double.parseDouble(text);
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}
}
