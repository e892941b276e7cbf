/*
 * Keeps scanned video files in one SQLite table, one row per file keyed by its unique absolute
 * path, and builds folder entries by grouping rows on parent_path. Writes go through clear,
 * deleteFile and replaceDir, which refreshes a single folder inside a transaction. queryDirs and
 * queryFiles read the rows back as LocalFile objects, typed as directory or supported file. Folder
 * paths match only when the caller passes the same string form that replaceDir stored.
 */
package com.sohu.app.localmedia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sohu.app.entity.LocalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频数据库：扫描到的每个视频文件一行。
 * Folders are not stored; they are the distinct parent paths of the stored files.
 */
final class LocalMediaStore extends SQLiteOpenHelper {

	private static final String TABLE = "local_media";

	LocalMediaStore(Context context) {
		// SQLiteOpenHelper runs onCreate when this file is first created; the schema version is 1.
		super(context, "localmedia.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The UNIQUE path lets the CONFLICT_REPLACE insert in replaceDir overwrite an earlier row
		// for the same file, even one stored under a different parent_path.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (_id INTEGER PRIMARY KEY, path TEXT UNIQUE, name TEXT, parent_path TEXT, size INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	void clear() {
		getWritableDatabase().delete(TABLE, null, null);
	}

	/**
	 * Replaces the rows of one folder with the given files.
	 */
	void replaceDir(String dir, List<File> files) {
		SQLiteDatabase db = getWritableDatabase();
		// The delete and the inserts commit together; if an insert throws,
		// setTransactionSuccessful is skipped and endTransaction rolls everything back, so the old
		// rows stay.
		db.beginTransaction();
		try {
			// Old rows of the folder go first, so files that are gone drop out; an empty list
			// leaves the folder with no rows, and queryDirs then no longer lists it.
			db.delete(TABLE, "parent_path=?", new String[] { dir });
			for (File file : files) {
				ContentValues values = new ContentValues();
				values.put("path", file.getAbsolutePath());
				values.put("name", file.getName());
				// The dir argument is stored as given rather than file.getParent(), so queryFiles
				// and queryDirs must be called with the same string.
				values.put("parent_path", dir);
				// File.length() gives 0 for a file that has vanished since the scan.
				values.put("size", file.length());
				db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	void deleteFile(String path) {
		getWritableDatabase().delete(TABLE, "path=?", new String[] { path });
	}

	/**
	 * One folder entry per parent path, with the number of videos and the first name. root null
	 * lists every folder; otherwise only root and the folders under it.
	 */
	ArrayList<LocalFile> queryDirs(String root) {
		String sql = "SELECT parent_path, COUNT(*), MIN(name) FROM " + TABLE;
		String[] args = null;
		if (root != null) {
			// Prefix match with a trailing separator: for root "/sdcard/Movies" (length 14) it
			// compares substr(parent_path, 1, 15) with "/sdcard/Movies/", so "/sdcard/Movies/a"
			// matches and "/sdcard/Movies2" does not.
			sql += " WHERE parent_path=? OR substr(parent_path, 1, ?)=?";
			args = new String[] { root, String.valueOf(root.length() + 1), root + File.separator };
		}
		// MIN(name) is the alphabetically first file name in each folder.
		sql += " GROUP BY parent_path ORDER BY parent_path";
		ArrayList<LocalFile> dirs = new ArrayList<LocalFile>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				LocalFile dir = new LocalFile();
				dir.setType(LocalFile.TYPE_DIRECTOTY);
				dir.setPath(path);
				dir.setName(new File(path).getName());
				dir.setParentPath(new File(path).getParent());
				dir.setChildSize(cursor.getInt(1));
				dir.setFirstChildName(cursor.getString(2));
				dirs.add(dir);
			}
		} finally {
			cursor.close();
		}
		return dirs;
	}

	ArrayList<LocalFile> queryFiles(String dir) {
		ArrayList<LocalFile> files = new ArrayList<LocalFile>();
		// Files come back sorted by name; dir must equal the stored parent_path exactly.
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "path", "name", "size" },
				"parent_path=?", new String[] { dir }, null, null, "name");
		try {
			while (cursor.moveToNext()) {
				LocalFile file = new LocalFile();
				file.setType(LocalFile.TYPE_FILE_SUPPORT);
				file.setPath(cursor.getString(0));
				file.setName(cursor.getString(1));
				file.setSize(cursor.getLong(2));
				file.setParentPath(dir);
				files.add(file);
			}
		} finally {
			cursor.close();
		}
		return files;
	}
}
