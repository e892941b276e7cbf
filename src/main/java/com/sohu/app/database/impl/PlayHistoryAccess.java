package com.sohu.app.database.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.sohu.app.database.DatabaseAccess;
import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.database.helper.DBHelperProxy;
import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.helper.DBQueryObjectListener;
import com.sohu.app.entity.PlayHistory;

import java.util.ArrayList;

/**
 * The sohu_video_history table (SohuVideoHistorySchema): one row per played video, keyed by
 * playId, tagged with the passport of the user who played it ("-1" when nobody was logged in).
 * Lists come newest first by lastWatchTime.
 */
public class PlayHistoryAccess extends DatabaseAccess {

	private static final String TABLE = "sohu_video_history";

	/**
	 * Updates the row with the history's playId, or inserts one when there is none. A history
	 * without lastWatchTime is stamped with the current time in milliseconds.
	 */
	public static void addOrUpdate(final PlayHistory history, final DBExecListener listener) {
		DBHelperProxy.updateOrInsert(TABLE, fillContentValues(history), "playId=?",
				new String[] { history.getPlayId() }, listener);
	}

	public static void deleteByPlayId(String playId, DBExecListener listener) {
		DBHelperProxy.delete(TABLE, "playId=?", new String[] { playId }, listener);
	}

	public static void deleteAll(DBExecListener listener) {
		DBHelperProxy.delete(TABLE, null, null, listener);
	}

	/**
	 * Hands the history of this video, or null, to the listener.
	 */
	public static void getPlayHistoryByPlayId(String playId, DBQueryObjectListener listener) {
		String sql = "select * from sohu_video_history where playId=?";
		DBHelperProxy.rawQuery(sql, new String[] { playId }, new FirstHistoryListener(listener));
	}

	/**
	 * Hands the last watched video of the album for this passport, or null, to the listener.
	 */
	public static void getPlayHistoryBySidAndPassport(String subjectId, String passport,
			DBQueryObjectListener listener) {
		String sql = "select * from sohu_video_history where subjectId=? and passport=? order by lastWatchTime desc";
		DBHelperProxy.rawQuery(sql, new String[] { subjectId, passport }, new FirstHistoryListener(listener));
	}

	/**
	 * Hands the number of rows for this passport to the listener as the only list item.
	 */
	public static void getHistoryCount(String passport, final DBQueryListListener<Long> listener) {
		String sql = "select count(*) from sohu_video_history where passport=?";
		DBHelperProxy.rawQuery(sql, new String[] { passport }, new DBQueryListener() {
			@Override
			public void onResult(Cursor cursor, boolean isSuccess) {
				ArrayList<Long> list = new ArrayList<Long>();
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						list.add(cursor.getLong(0));
					}
					cursor.close();
				}
				listener.onResult(list, isSuccess && list.size() > 0);
			}
		});
	}

	/**
	 * Rows start (inclusive) to end (exclusive) of the passport's history, newest first: "0", "10"
	 * gives the first ten, "20", "40" the second page of twenty. An end at or below start gives
	 * an empty list.
	 */
	public static void getHistoryListByPassport(String passport, String start, String end,
			DBQueryListListener<PlayHistory> listener) {
		int offset = Integer.parseInt(start);
		int count = Math.max(0, Integer.parseInt(end) - offset);
		String sql = "select * from sohu_video_history where passport=? order by lastWatchTime desc limit ? offset ?";
		DBHelperProxy.rawQuery(sql, new String[] { passport, String.valueOf(count), String.valueOf(offset) },
				new HistoryListListener(listener));
	}

	/**
	 * Every row, newest first.
	 */
	public static void getHistoryList(DBQueryListListener<PlayHistory> listener) {
		String sql = "select * from sohu_video_history order by lastWatchTime desc";
		DBHelperProxy.rawQuery(sql, null, new HistoryListListener(listener));
	}

	/**
	 * The passport's rows, oldest first; the listener closes the cursor.
	 */
	public static void getCursorFromHistoryTableByWatchTimeASC(String passport, DBQueryListener listener) {
		String sql = "select * from sohu_video_history where passport=? order by lastWatchTime asc";
		DBHelperProxy.rawQuery(sql, new String[] { passport }, listener);
	}

	/**
	 * Reads every row of the cursor; an empty list for a null cursor. The cursor stays open.
	 */
	public static ArrayList<PlayHistory> getHistoryListByCursor(Cursor cursor) {
		ArrayList<PlayHistory> list = new ArrayList<PlayHistory>();
		if (cursor != null && !cursor.isClosed()) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				list.add(readHistory(cursor));
			}
		}
		return list;
	}

	private static PlayHistory readHistory(Cursor cursor) {
		PlayHistory history = new PlayHistory();
		history.setPlayId(cursor.getString(cursor.getColumnIndex("playId")));
		history.setSubjectId(cursor.getString(cursor.getColumnIndex("subjectId")));
		history.setTitle(cursor.getString(cursor.getColumnIndex("videoTitle")));
		history.setPlayedTime(cursor.getString(cursor.getColumnIndex("playedTime")));
		history.setClientType(cursor.getString(cursor.getColumnIndex("clientType")));
		history.setPicPath(cursor.getString(cursor.getColumnIndex("picPath")));
		history.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryId")));
		history.setLastWatchTime(cursor.getString(cursor.getColumnIndex("lastWatchTime")));
		history.setPassport(cursor.getString(cursor.getColumnIndex("passport")));
		history.setLocalUrl(cursor.getString(cursor.getColumnIndex("localUrl")));
		history.setTvIsFee(cursor.getInt(cursor.getColumnIndex("tvisfee")));
		history.setPlayOrder(cursor.getString(cursor.getColumnIndex("real_playorder")));
		return history;
	}

	private static ContentValues fillContentValues(PlayHistory history) {
		ContentValues cv = new ContentValues();
		cv.put("playId", history.getPlayId());
		cv.put("subjectId", history.getSubjectId());
		cv.put("videoTitle", history.getTitle());
		cv.put("playedTime", history.getPlayedTime());
		cv.put("clientType", history.getClientType());
		cv.put("picPath", history.getPicPath());
		cv.put("categoryId", history.getCategoryId());
		String lastWatchTime = history.getLastWatchTime();
		if (lastWatchTime == null || "".equals(lastWatchTime.trim())) {
			lastWatchTime = String.valueOf(System.currentTimeMillis());
		}
		cv.put("lastWatchTime", lastWatchTime);
		cv.put("passport", history.getPassport());
		cv.put("localUrl", history.getLocalUrl());
		cv.put("tvisfee", history.getTvIsFee());
		cv.put("real_playorder", history.getPlayOrder());
		return cv;
	}

	/**
	 * Reads the first row, or null, for a DBQueryObjectListener and closes the cursor.
	 */
	private static final class FirstHistoryListener implements DBQueryListener {
		private final DBQueryObjectListener listener;

		FirstHistoryListener(DBQueryObjectListener listener) {
			this.listener = listener;
		}

		@Override
		public void onResult(Cursor cursor, boolean isSuccess) {
			PlayHistory history = null;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					history = readHistory(cursor);
				}
				cursor.close();
			}
			listener.onResult(history, isSuccess);
		}
	}

	/**
	 * Reads every row for a DBQueryListListener and closes the cursor.
	 */
	private static final class HistoryListListener implements DBQueryListener {
		private final DBQueryListListener<PlayHistory> listener;

		HistoryListListener(DBQueryListListener<PlayHistory> listener) {
			this.listener = listener;
		}

		@Override
		public void onResult(Cursor cursor, boolean isSuccess) {
			ArrayList<PlayHistory> list = getHistoryListByCursor(cursor);
			if (cursor != null) {
				cursor.close();
			}
			listener.onResult(list, isSuccess);
		}
	}
}
