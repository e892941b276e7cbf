package com.sohu.app.statistics;

import android.content.Context;

import com.sohu.app.logsystem.Logger;
import com.sohu.app.logsystem.bean.LogItem;

/**
 * Page statistics (GA: a page and what was used on it) and user behaviour records, sent to the
 * log host through Logger.
 */
public final class Statistics {

	private Statistics() {
	}

	/**
	 * @param category
	 *            the page, e.g. the settings page's name
	 * @param action
	 *            what was used on it, e.g. a setting's or a video's name
	 */
	public static void startRecord_GA(Context context, String category, String action) {
		if (context == null) {
			return;
		}
		Record record = new Record("mobile/ga");
		record.set("category", category);
		record.set("action", action);
		Logger.log(record);
	}

	/**
	 * @param target
	 *            the behaviour id, e.g. "7004"
	 * @param cid
	 *            the video id, or ""
	 * @param action
	 *            the time in epoch milliseconds
	 * @param content
	 *            a value of the behaviour (keyword, channel, count ...), or ""
	 * @param pgcate
	 *            page category, "1" or "0"
	 * @param fcid
	 *            the album or subject id, or ""
	 * @param fvid
	 *            "1"
	 */
	public static void startRecord_userBehavior(Context context, String target, String cid,
			String action, String content, String pgcate, String fcid, String fvid) {
		if (context == null) {
			return;
		}
		Record record = new Record("mobile/behavior");
		record.set("target", target);
		record.set("cid", cid);
		record.set("action", action);
		record.set("content", content);
		record.set("pgcate", pgcate);
		record.set("fcid", fcid);
		record.set("fvid", fvid);
		Logger.log(record);
	}

	private static final class Record extends LogItem {
		private final String path;

		Record(String path) {
			this.path = path;
		}

		void set(String key, String value) {
			put(key, value);
		}

		@Override
		public String getPath() {
			return path;
		}
	}
}
