package com.sohu.app.database.helper;

import java.util.ArrayList;

/**
 * Result of a query already read into a list of rows, delivered on the main thread.
 */
public interface DBQueryListListener<T> {
	void onResult(ArrayList<T> list, boolean isSuccess);
}
