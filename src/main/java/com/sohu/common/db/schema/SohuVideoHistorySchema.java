/*
 * Supplies the create statement for the play history table, run by DatabaseHelper.createTables; it
 * already includes real_playorder, which the version 2 upgrade adds to older databases.
 */
package com.sohu.common.db.schema;

public class SohuVideoHistorySchema {

	public static String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS sohu_video_history "
				+ "(_id INTEGER PRIMARY KEY,playId TEXT,subjectId TEXT,videoTitle TEXT,"
				+ "playedTime TEXT,clientType TEXT,definition TEXT,episode TEXT,"
				+ "picPath TEXT,categoryId TEXT,lastWatchTime TEXT,passport TEXT,"
				+ "localUrl TEXT,tvisfee INTEGER,real_playorder INTEGER)";
	}
}
