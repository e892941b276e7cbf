package com.sohu.app.database;

import android.database.Cursor;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.database.helper.DBHelperProxy;

/**
 * Base of the table access classes (database.impl): opens the app database and answers whether a
 * query found rows.
 */
public class DatabaseAccess {

	/**
	 * Opens sohutv.db in DatabaseFolder.dbDirectory (set that first), creating or upgrading the
	 * tables, off the main thread. The listener hears on the main thread whether it is open.
	 */
	public static void initDB(DBExecListener listener) {
		DBHelperProxy.open(listener);
	}

	/**
	 * True when the cursor is open and holds at least one row. The cursor is not closed.
	 */
	public static boolean isHasRecord(Cursor cursor) {
		return cursor != null && !cursor.isClosed() && cursor.getCount() > 0;
	}
}
