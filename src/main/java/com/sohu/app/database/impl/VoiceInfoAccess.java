/*
 * Reads, inserts and rewrites rows of the voice table through DBHelperProxy. The read maps only
 * the first matching row to a VoiceInfo and closes the cursor itself. Both writes share one column
 * mapping, which also stamps update_time. Insert and update are separate calls, so the caller
 * chooses which one applies.
 */
package com.sohu.app.database.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.sohu.app.database.DatabaseAccess;
import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.database.helper.DBHelperProxy;
import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.helper.DBQueryObjectListener;
import com.sohu.app.entity.VoiceInfo;

/**
 * The sohu_video_voice table: the "good voice" videos the user has met, keyed by vid, with their
 * favour count (cnum).
 */
public class VoiceInfoAccess extends DatabaseAccess {

	private static final String TABLE = "sohu_video_voice";

	/**
	 * Hands the stored info of this video, or null, to the listener.
	 */
	public static void getVoiceInfoByVid(long vid, final DBQueryObjectListener listener) {
		String sql = "select * from sohu_video_voice where vid=?";
		// The vid goes in as a string bind argument because rawQuery takes a String[]; for
		// example, 123 becomes "123".
		DBHelperProxy.rawQuery(sql, new String[] { String.valueOf(vid) }, new DBQueryListener() {
			@Override
			public void onResult(Cursor cursor, boolean isSuccess) {
				VoiceInfo info = null;
				// The listener gets null both when no row matched and when the query failed, so
				// isSuccess is what tells these cases apart.
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						info = new VoiceInfo();
						info.setVid(cursor.getLong(cursor.getColumnIndex("vid")));
						info.setSid(cursor.getLong(cursor.getColumnIndex("sid")));
						info.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
						info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
						info.setName(cursor.getString(cursor.getColumnIndex("name")));
						info.setCatecode(cursor.getString(cursor.getColumnIndex("catecode")));
						info.setCnum(cursor.getInt(cursor.getColumnIndex("cnum")));
					}
					// The cursor is closed here because this callback is its receiver and owns it.
					cursor.close();
				}
				listener.onResult(info, isSuccess);
			}
		});
	}

	/**
	 * Adds a row without looking for an existing vid. To keep one row per vid, query first with
	 * getVoiceInfoByVid, then pick insert or update.
	 */
	public static void insert(VoiceInfo info, DBExecListener listener) {
		DBHelperProxy.insert(TABLE, fillContentValues(info), listener);
	}

	/**
	 * Rewrites the row with the info's vid.
	 */
	public static void update(VoiceInfo info, DBExecListener listener) {
		DBHelperProxy.update(TABLE, fillContentValues(info), "vid=?", new String[] { String.valueOf(info.getVid()) },
				listener);
	}

	private static ContentValues fillContentValues(VoiceInfo info) {
		ContentValues cv = new ContentValues();
		cv.put("vid", info.getVid());
		cv.put("sid", info.getSid());
		cv.put("cid", info.getCid());
		cv.put("title", info.getTitle());
		cv.put("name", info.getName());
		cv.put("catecode", info.getCatecode());
		cv.put("cnum", info.getCnum());
		// Every write stamps the current time in milliseconds, so update refreshes update_time
		// too.
		cv.put("update_time", System.currentTimeMillis());
		return cv;
	}
}
