/*
 * Supplies the create statement for the search history table, run by DatabaseHelper.createTables.
 */
package com.sohu.common.db.schema;

public class SearchHistorySchema {

	public static String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS t_searchhistory (_id INTEGER PRIMARY KEY,"
				+ "search_word TEXT,search_time TEXT)";
	}
}
