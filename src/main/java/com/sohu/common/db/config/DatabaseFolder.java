/*
 * Holds the database directory and the schema version that DatabaseHelper compares with the stored
 * one.
 */
package com.sohu.common.db.config;

import java.io.File;

public final class DatabaseFolder {

	/**
	 * 数据库存放目录
	 */
	public static String dbDirectory = null;
	/**
	 * 存放先前的版本号，仅用作对比
	 */
	private static final Integer dbVersionOne = 1;
	private static final Integer dbVersionTwo = 2;
	private static final Integer dbVersionThree = 3;
	private static final Integer dbVersionFour = 4;
	/**
	 * 当前数据库版本号(value不可小于先前版本)
	 */
	public static final Integer dbVersion = 7;

	/**
	 * Creates the folder and any missing parents; the path should end in a separator, since the
	 * file name is appended to it.
	 */
	public static void setDbDirectory(String dbDir) {
		dbDirectory = dbDir;
		File folder = new File(dbDirectory);
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}
}
