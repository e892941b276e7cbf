/*
 * Opens the app database file and brings its schema up to DatabaseFolder.dbVersion. openDatabase
 * reads the stored version. A stored 0 means a new file, so createTables builds every table in its
 * final form. A lower nonzero version goes through upgradeTables, which replays each version step
 * in order. Either path runs in one transaction, and the stored version is raised only if its
 * statements succeed, so a failed upgrade keeps the old version for the next open to retry.
 */
package com.sohu.common.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sohu.common.db.config.DatabaseFolder;
import com.sohu.common.db.schema.SearchHistorySchema;
import com.sohu.common.db.schema.SohuVideoHistorySchema;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseHelper {
	/**
	 * 打开数据库，打开后会查询数据库是否需要升级，然后执行sql语句更新版本号. 以后的升级则需在该类中完成(
	 * 需在 DatabaseFolder 类中升级版本号).
	 * 
	 * @return
	 */
	public static synchronized SQLiteDatabase openDatabase() {
		SQLiteDatabase db = null;
		try {
			// The file name is appended directly to dbDirectory, so DatabaseFolder.setDbDirectory
			// must have been called first with a path ending in a separator.
			db = SQLiteDatabase.openOrCreateDatabase(DatabaseFolder.dbDirectory + "sohutv.db", null);
			int currentVersion = db.getVersion();
			int newVersion = DatabaseFolder.dbVersion;
			// A stored version equal to or above the target skips all schema work; for example,
			// stored 7 with dbVersion 7 just returns the open database.
			if (currentVersion < newVersion) { // Upgrade
				db.beginTransaction();
				try {
					if (currentVersion == 0) {
						createTables(db); // 第一次创建数据库时初始化所有数据表
					} else {
						upgradeTables(db, currentVersion, newVersion); // 升级数据库版本
					}

					// Set inside the transaction, so it rolls back with the schema statements if
					// any of them throws.
					db.setVersion(newVersion);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		} catch (Exception e) {
			// Any failure closes a partly opened handle and the method returns null, so callers
			// must check the result.
			Log.e("DatabaseHelper", "openDatabase failed", e);
			if (db != null) {
				db.close();
				db = null;
			}
		}
		// Returns null if opening or the upgrade fails; a failed upgrade runs again on the next open.
		return db;
	}

	/**
	 * 第一次创建数据库时创建所有数据表
	 * 
	 * @param db
	 */
	private static void createTables(SQLiteDatabase db) {
		// Each statement here already has every column that the upgrade steps add, so a new
		// database goes straight to dbVersion without running any ALTER statement.
		List<String> sqlList = new ArrayList<String>(); // sql语句集合

		sqlList.add("CREATE TABLE IF NOT EXISTS upload " + "(_id INTEGER PRIMARY KEY,"
				+ "filepath TEXT,videoid INTEGER,uploadurl TEXT,uploadpart INTEGER,title TEXT,tag TEXT,categoryid INTEGER,description TEXT,imageid INTEGER,curstate INTEGER,timeLength TEXT,plevel TEXT,passwd TEXT,snsIds TEXT,autoUpload INTEGER)");
		sqlList.add("CREATE TABLE IF NOT EXISTS sohu_video_collect "
				+ "(_id INTEGER PRIMARY KEY,subject_id INTEGER,subject_title TEXT,collect_actor TEXT,category_id INTEGER, "
				+ "collect_time INTEGER,collect_isvip TEXT,collect_pic TEXT);");
		sqlList.add(SohuVideoHistorySchema.getCreateSql());
		sqlList.add("CREATE TABLE IF NOT EXISTS sohu_video_user "
				+ "(_id INTEGER PRIMARY KEY,id TEXT,password TEXT,passport TEXT,nickName TEXT,level TEXT,score TEXT,sex TEXT,"
				+ "birthday TEXT,mobile TEXT,mail TEXT,smallPhoto TEXT,state TEXT,name TEXT,feeStatus TEXT,expiredate TEXT,"
				+ "thirdAppName TEXT,provider TEXT,siteid TEXT,utype TEXT,token TEXT,listPhoto TEXT)");
		sqlList.add("CREATE TABLE IF NOT EXISTS t_videodownload "
				+ "(_id INTEGER PRIMARY KEY,play_id INTEGER,vd_titile TEXT,subject_id INTEGER,subject_title TEXT,"
				+ "category_id INTEGER,time_length INTEGER,played_time INTEGER,downing_state INTEGER,is_finished INTEGER,"
				+ "vd_pic_url TEXT,download_url TEXT,save_url TEXT,save_filename TEXT,download_beginning INTEGER,"
				+ "download_size TEXT,total_filesize INTEGER,ji INTEGER,subject_pic_url TEXT,total_count INTEGER,create_time INTEGER,"
				+ "clips_download_type INTEGER,clips_download_url TEXT,clips_download_duration TEXT,clips_download_size TEXT,"
				+ "clips_download_filename TEXT)");
		sqlList.add(SearchHistorySchema.getCreateSql());
		sqlList.add("CREATE TABLE IF NOT EXISTS sohu_video_record "
				+ "(_id INTEGER PRIMARY KEY,playId TEXT,subjectId TEXT,videoTitle TEXT,playedTime TEXT,clientType TEXT,definition TEXT,"
				+ "episode INTEGER,picPath TEXT,categoryId TEXT,lastWatchTime TEXT,passport TEXT,localUrl TEXT,tvisfee INTEGER,real_playorder INTEGER)");
		sqlList.add("CREATE TABLE IF NOT EXISTS sohu_video_voice (_id INTEGER PRIMARY KEY,"
				+ "vid INTEGER,sid INTEGER,title TEXT,name TEXT,catecode TEXT,cnum INTEGER,play_status INTEGER, "
				+ "play_time INTEGER,update_time INTEGER,cid INTEGER)");
		if (sqlList.size() > 0) {
			for (String sql : sqlList) {
				db.execSQL(sql);
			}
		}
	}

	/**
	 * 升级数据库版本时更新相关表结构及数据
	 * 
	 * @param oldVersion
	 *            旧版本号
	 * @param newVersion
	 *            现版本号
	 */
	private static void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Statements from all steps are gathered first and then run in step order, inside the
		// caller's transaction.
		List<String> masterSqlList = new ArrayList<String>(); // 主SQL语句集合
		// Replays each step after the stored version. For example, stored 4 with target 7 runs
		// cases 5, 6 and 7, which is eight statements; a step with no case adds nothing.
		for (int currentVersion = oldVersion + 1; currentVersion <= newVersion; currentVersion++) {
			List<String> sqlList = new ArrayList<String>();
			// SQLite rejects ADD COLUMN for a column that already exists, so each new column
			// belongs in exactly one case and must also be added to createTables.
			switch (currentVersion) {
			case 2: // 升级数据库到Version 2
				sqlList.add("ALTER TABLE sohu_video_history ADD COLUMN real_playorder INTEGER");
				sqlList.add("ALTER TABLE upload ADD COLUMN timeLength TEXT");
				// 新增3个字段
				sqlList.add("ALTER TABLE sohu_video_user ADD COLUMN thirdAppName TEXT");
				sqlList.add("ALTER TABLE sohu_video_user ADD COLUMN provider TEXT");
				sqlList.add("ALTER TABLE sohu_video_user ADD COLUMN siteid TEXT");
				break;
			case 3:// 升级数据库到Version 3
				sqlList.add("ALTER TABLE upload ADD COLUMN plevel TEXT");
				sqlList.add("ALTER TABLE upload ADD COLUMN passwd TEXT");
				sqlList.add("ALTER TABLE upload ADD COLUMN snsIds TEXT");
				sqlList.add("ALTER TABLE upload ADD COLUMN autoUpload INTEGER");
				// Creates the whole table with the same statement as createTables, because
				// databases older than version 3 lack it.
				sqlList.add("CREATE TABLE IF NOT EXISTS sohu_video_record "
						+ "(_id INTEGER PRIMARY KEY,playId TEXT,subjectId TEXT,videoTitle TEXT,playedTime TEXT,clientType TEXT,definition TEXT,"
						+ "episode INTEGER,picPath TEXT,categoryId TEXT,lastWatchTime TEXT,passport TEXT,localUrl TEXT,tvisfee INTEGER,real_playorder INTEGER)");
				break;
			case 4:// 升级数据库到Version 4
				sqlList.add("ALTER TABLE t_videodownload ADD COLUMN total_count INTEGER");
				sqlList.add("ALTER TABLE t_videodownload ADD COLUMN subject_pic_url TEXT");
				sqlList.add("ALTER TABLE t_videodownload ADD COLUMN create_time INTEGER");
				sqlList.add("CREATE TABLE IF NOT EXISTS sohu_video_voice (_id INTEGER PRIMARY KEY,"
						+ "vid INTEGER,sid INTEGER,title TEXT,name TEXT,catecode TEXT,cnum INTEGER,play_status INTEGER, "
						+ "play_time INTEGER,update_time INTEGER,cid INTEGER)");
				break;
			case 5:// 升级数据库到Version 5
				sqlList.add("ALTER TABLE sohu_video_user ADD COLUMN utype TEXT");
				sqlList.add("ALTER TABLE sohu_video_user ADD COLUMN token TEXT");
				break;
			case 6:// 升级数据库到Version 6
				sqlList.add("ALTER TABLE sohu_video_user ADD COLUMN listPhoto TEXT");
				break;
			case 7:// 升级数据库到Version 7
				sqlList.add("ALTER TABLE t_videodownload ADD COLUMN clips_download_type INTEGER");
				sqlList.add("ALTER TABLE t_videodownload ADD COLUMN clips_download_url TEXT");
				sqlList.add("ALTER TABLE t_videodownload ADD COLUMN clips_download_duration TEXT");
				sqlList.add("ALTER TABLE t_videodownload ADD COLUMN clips_download_size TEXT");
				sqlList.add("ALTER TABLE t_videodownload ADD COLUMN clips_download_filename TEXT");
				break;
			}
			if (sqlList.size() > 0) {
				masterSqlList.addAll(sqlList);
			}
		}

		if (masterSqlList.size() > 0) {
			for (String sql : masterSqlList) {
				db.execSQL(sql);
			}
		}
	}

}
