package com.sohu.app.database.helper;

/**
 * Result of a query for a single row, delivered on the main thread; the object is null when no
 * row matched.
 */
public interface DBQueryObjectListener {
	void onResult(Object object, boolean isSuccess);
}
