package com.sohu.app.database.helper;

/**
 * Result of an insert, update or delete run by DBHelperProxy, delivered on the main thread.
 */
public interface DBExecListener {
	void onResult(boolean isSuccess);
}
