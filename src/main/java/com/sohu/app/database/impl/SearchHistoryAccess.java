package com.sohu.app.database.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.sohu.app.database.DatabaseAccess;
import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.database.helper.DBHelperProxy;
import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.entity.SearchHistory;

import java.util.ArrayList;

/**
 * The t_searchhistory table (SearchHistorySchema): one row per search word with the time it was
 * last searched ("yyyy-MM-dd HH:mm:ss", so text order is time order).
 */
public class SearchHistoryAccess extends DatabaseAccess {

	private static final String TABLE = "t_searchhistory";

	/**
	 * How many words the history list shows.
	 */
	private static final int TOP_COUNT = 10;

	/**
	 * The most recently searched words, newest first.
	 */
	public static void getSearchHistoryTopList(final DBQueryListListener<SearchHistory> listener) {
		String sql = "select * from t_searchhistory order by search_time desc limit ?";
		DBHelperProxy.rawQuery(sql, new String[] { String.valueOf(TOP_COUNT) }, new DBQueryListener() {
			@Override
			public void onResult(Cursor cursor, boolean isSuccess) {
				ArrayList<SearchHistory> list = new ArrayList<SearchHistory>();
				if (cursor != null) {
					for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
						SearchHistory history = new SearchHistory();
						history.setSearchWord(cursor.getString(cursor.getColumnIndex("search_word")));
						history.setSearchTime(cursor.getString(cursor.getColumnIndex("search_time")));
						list.add(history);
					}
					cursor.close();
				}
				listener.onResult(list, isSuccess);
			}
		});
	}

	/**
	 * Updates the time of a word searched before, or inserts the word.
	 */
	public static void addOrUpdateSearchHistory(final SearchHistory history, final DBExecListener listener) {
		ContentValues cv = new ContentValues();
		cv.put("search_word", history.getSearchWord());
		cv.put("search_time", history.getSearchTime());
		DBHelperProxy.updateOrInsert(TABLE, cv, "search_word=?", new String[] { history.getSearchWord() },
				listener);
	}

	public static void deleteOneHistoryWord(SearchHistory history, DBExecListener listener) {
		DBHelperProxy.delete(TABLE, "search_word=?", new String[] { history.getSearchWord() }, listener);
	}

	public static void deleteAll(DBExecListener listener) {
		DBHelperProxy.delete(TABLE, null, null, listener);
	}
}
