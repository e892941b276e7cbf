package com.sohu.app.logsystem.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the log items: named fields kept in the order they were first set. Logger sends them as
 * the query of one request to the item's path on the log host.
 */
public abstract class LogItem {

	private final LinkedHashMap<String, String> mFields = new LinkedHashMap<String, String>();

	protected final void put(String key, String value) {
		mFields.put(key, value == null ? "" : value);
	}

	protected final void put(String key, int value) {
		mFields.put(key, String.valueOf(value));
	}

	protected final String get(String key) {
		String value = mFields.get(key);
		return value == null ? "" : value;
	}

	/**
	 * An unset or non-numeric field reads as 0.
	 */
	protected final int getInt(String key) {
		try {
			return Integer.parseInt(get(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Path of the log service on the log host, without a leading '/'.
	 */
	public abstract String getPath();

	/**
	 * The fields as "key=value" pairs joined with '&', values URL-encoded as UTF-8.
	 */
	public final String toQuery() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : mFields.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=');
			try {
				sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				sb.append(entry.getValue());
			}
		}
		return sb.toString();
	}
}
