/*
 * Opens or creates the SDK's SQLite database file and builds its four tables when the file is
 * first created. Each table has an autoincrement id primary key and a time column, with text
 * columns for the URLs and fields stored per row.
 */
package com.sohu.app.ads.sdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's own database: the cached start picture, offline pause and pre-roll adverts, and
 * exposure reports still to send.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Changing this name opens a separate, empty database, and rows in the old file are no longer
	 * read.
	 */
	private static final String DB_NAME = "sohu_ad_sdk.db";
	/**
	 * onUpgrade does nothing and onCreate runs only for a new file, so raising this version leaves
	 * existing tables unchanged.
	 */
	private static final int DB_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS startPicture (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "clickThrough TEXT, impression TEXT, pictureData TEXT, time TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS offlinePause (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "vid TEXT, Impression TEXT, StaticResource TEXT, NonLinearClickThrough TEXT, "
				+ "sdkTracking TEXT, time INTEGER)");
		// id must stay the first column: TrackingDatabase reads it by position.
		db.execSQL("CREATE TABLE IF NOT EXISTS tracking (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "url TEXT, time TEXT, exposeType TEXT, exposeMethod TEXT, isUpload INTEGER DEFAULT 0, "
				+ "isFailure INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS offlineVideo (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "vid TEXT, mediaFile TEXT, duration INTEGER, clickThrough TEXT, impression TEXT, "
				+ "creativeView TEXT, start TEXT, firstQuartile TEXT, midpoint TEXT, thirdQuartile TEXT, "
				+ "complete TEXT, clickTracking TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
