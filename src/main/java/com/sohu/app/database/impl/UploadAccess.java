package com.sohu.app.database.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.sohu.app.database.DatabaseAccess;
import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.database.helper.DBHelperProxy;
import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.upload.entity.VideoUploadEntity;

import java.util.ArrayList;

/**
 * The upload table: one row per local video file given to the uploader, keyed by file path. The
 * autoUpload column holds the entity's upload flag: 1 for batch (auto) uploads, 0 for single ones.
 */
public class UploadAccess extends DatabaseAccess {

	/**
	 * The rows of this file; the listener closes the cursor.
	 */
	public static void getUpload(String filePath, DBQueryListener listener) {
		String sql = "select * from upload where filepath=?";
		DBHelperProxy.rawQuery(sql, new String[] { filePath }, listener);
	}

	/**
	 * The rows of this file with this upload flag; the listener closes the cursor.
	 */
	public static void getUpload(String filePath, int flag, DBQueryListener listener) {
		String sql = "select * from upload where filepath=? and autoUpload=?";
		DBHelperProxy.rawQuery(sql, new String[] { filePath, String.valueOf(flag) }, listener);
	}

	/**
	 * Every row with this upload flag, in the order they were added; the listener closes the
	 * cursor.
	 */
	public static void getCursorForAllVideoUploadEntityByFlag(int flag, DBQueryListener listener) {
		String sql = "select * from upload where autoUpload=? order by _id asc";
		DBHelperProxy.rawQuery(sql, new String[] { String.valueOf(flag) }, listener);
	}

	/**
	 * Reads every row of the cursor; an empty list for a null cursor. The cursor stays open.
	 */
	public static ArrayList<VideoUploadEntity> getVideoUploadListByCursor(Cursor cursor) {
		ArrayList<VideoUploadEntity> list = new ArrayList<VideoUploadEntity>();
		if (cursor != null && !cursor.isClosed()) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				VideoUploadEntity entity = new VideoUploadEntity(cursor.getString(cursor.getColumnIndex("filepath")));
				entity.setVideoId(cursor.getLong(cursor.getColumnIndex("videoid")));
				entity.setUploadUrl(cursor.getString(cursor.getColumnIndex("uploadurl")));
				entity.setUploadedPart(cursor.getInt(cursor.getColumnIndex("uploadpart")));
				entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				entity.setTag(cursor.getString(cursor.getColumnIndex("tag")));
				entity.setCategoriesId(cursor.getInt(cursor.getColumnIndex("categoryid")));
				entity.setIntroduction(cursor.getString(cursor.getColumnIndex("description")));
				entity.setImageId(cursor.getLong(cursor.getColumnIndex("imageid")));
				entity.setCurState(cursor.getInt(cursor.getColumnIndex("curstate")));
				entity.setVideoLength(cursor.getString(cursor.getColumnIndex("timeLength")));
				entity.setPlevel(cursor.getInt(cursor.getColumnIndex("plevel")));
				entity.setPasswd(cursor.getString(cursor.getColumnIndex("passwd")));
				entity.setSnsIds(cursor.getString(cursor.getColumnIndex("snsIds")));
				entity.setUpload_Flag(cursor.getInt(cursor.getColumnIndex("autoUpload")));
				list.add(entity);
			}
		}
		return list;
	}

	/**
	 * Replaces the row of the entity's file (or adds it). Both statements are queued at once on
	 * the database thread, so calls made one after another leave exactly one row.
	 */
	public static void addOrUpdateUpload(VideoUploadEntity entity, DBExecListener listener) {
		DBHelperProxy.delete("upload", "filepath=?", new String[] { entity.getFilePath() }, null);
		DBHelperProxy.insert("upload", fillContentValues(entity), listener);
	}

	public static void deleteUpload(String filePath, DBExecListener listener) {
		DBHelperProxy.delete("upload", "filepath=?", new String[] { filePath }, listener);
	}

	private static ContentValues fillContentValues(VideoUploadEntity entity) {
		ContentValues values = new ContentValues();
		values.put("filepath", entity.getFilePath());
		values.put("videoid", entity.getVideoId());
		values.put("uploadurl", entity.getUploadUrl());
		values.put("uploadpart", entity.getUploadedPart());
		values.put("title", entity.getTitle());
		values.put("tag", entity.getTag());
		values.put("categoryid", entity.getCategoriesId());
		values.put("description", entity.getIntroduction());
		values.put("imageid", entity.getImageId());
		values.put("curstate", entity.getCurState());
		values.put("timeLength", entity.getVideoLength());
		values.put("plevel", entity.getPlevel());
		values.put("passwd", entity.getPasswd());
		values.put("snsIds", entity.getSnsIds());
		values.put("autoUpload", entity.getUpload_Flag());
		return values;
	}
}
