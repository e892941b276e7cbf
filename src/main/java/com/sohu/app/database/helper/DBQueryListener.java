package com.sohu.app.database.helper;

import android.database.Cursor;

/**
 * Result of a query run by DBHelperProxy, delivered on the main thread. The receiver owns the
 * cursor and closes it; the cursor is null when the query failed.
 */
public interface DBQueryListener {
	void onResult(Cursor cursor, boolean isSuccess);
}
