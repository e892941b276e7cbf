package com.sohu.app.database.impl;

import android.database.Cursor;

import com.sohu.app.database.DatabaseAccess;
import com.sohu.app.database.helper.DBHelperProxy;
import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.entity.Collect;

import java.util.ArrayList;

/**
 * The sohu_video_collect table: favourites kept on the device, one album (subject) per row, which
 * the collection synchronizer uploads to the user center.
 */
public class CollectAccess extends DatabaseAccess {

	/**
	 * Every favourite, oldest first; the listener closes the cursor.
	 */
	public static void getCursorFormCollectTable(DBQueryListener listener) {
		String sql = "select * from sohu_video_collect order by collect_time asc";
		DBHelperProxy.rawQuery(sql, null, listener);
	}

	/**
	 * Reads every row of the cursor as an album favourite; an empty list for a null cursor. The
	 * cursor stays open.
	 */
	public static ArrayList<Collect> getCollectListByCursor(Cursor cursor) {
		ArrayList<Collect> list = new ArrayList<Collect>();
		if (cursor != null && !cursor.isClosed()) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				Collect collect = new Collect();
				collect.setAlbum(true);
				collect.setSubjectId(cursor.getLong(cursor.getColumnIndex("subject_id")));
				collect.setSubjectTitle(cursor.getString(cursor.getColumnIndex("subject_title")));
				collect.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
				list.add(collect);
			}
		}
		return list;
	}
}
