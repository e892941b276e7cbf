package com.sohu.app.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.sohu.common.db.DatabaseHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs every statement against the app database (sohutv.db) on one background thread, in the
 * order they were asked for, and hands each result to its listener on the main thread. A null
 * listener is allowed; a query cursor nobody receives is closed.
 */
public final class DBHelperProxy {

	private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "sohutv-db");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Used on the worker thread only.
	 */
	private static SQLiteDatabase database;

	private DBHelperProxy() {
	}

	/**
	 * Opens the database through DatabaseHelper, which creates or upgrades the tables, and reports
	 * whether it is open. A database opened earlier is closed first.
	 */
	public static void open(final DBExecListener listener) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				if (database != null && database.isOpen()) {
					database.close();
				}
				database = DatabaseHelper.openDatabase();
				postExecResult(listener, database != null && database.isOpen());
			}
		});
	}

	/**
	 * Opens the database on first use when open() has not run yet; null if it cannot be opened.
	 */
	private static SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = DatabaseHelper.openDatabase();
		}
		return database;
	}

	public static void rawQuery(final String sql, final String[] selectionArgs, final DBQueryListener listener) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				Cursor cursor = null;
				boolean success = false;
				try {
					cursor = getDatabase().rawQuery(sql, selectionArgs);
					// Reads the rows into the cursor window here, off the main thread.
					cursor.getCount();
					success = true;
				} catch (Exception e) {
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
				}
				postQueryResult(listener, cursor, success);
			}
		});
	}

	public static void insert(final String table, final ContentValues values, final DBExecListener listener) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				boolean success = false;
				try {
					success = getDatabase().insert(table, null, values) != -1;
				} catch (Exception e) {
				}
				postExecResult(listener, success);
			}
		});
	}

	/**
	 * Succeeds when the statement runs, also when no row matches.
	 */
	public static void update(final String table, final ContentValues values, final String whereClause,
			final String[] whereArgs, final DBExecListener listener) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				boolean success = false;
				try {
					getDatabase().update(table, values, whereClause, whereArgs);
					success = true;
				} catch (Exception e) {
				}
				postExecResult(listener, success);
			}
		});
	}

	/**
	 * Updates the rows that whereClause matches, or inserts values when none does, in one step, so
	 * that no other statement comes between the two: two calls for one new key insert one row.
	 */
	public static void updateOrInsert(final String table, final ContentValues values, final String whereClause,
			final String[] whereArgs, final DBExecListener listener) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				boolean success = false;
				try {
					success = getDatabase().update(table, values, whereClause, whereArgs) > 0
							|| getDatabase().insert(table, null, values) != -1;
				} catch (Exception e) {
				}
				postExecResult(listener, success);
			}
		});
	}

	/**
	 * Succeeds when the statement runs, also when no row matches. A null whereClause deletes every
	 * row.
	 */
	public static void delete(final String table, final String whereClause, final String[] whereArgs,
			final DBExecListener listener) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				boolean success = false;
				try {
					getDatabase().delete(table, whereClause, whereArgs);
					success = true;
				} catch (Exception e) {
				}
				postExecResult(listener, success);
			}
		});
	}

	private static void postExecResult(final DBExecListener listener, final boolean success) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(success);
			}
		});
	}

	private static void postQueryResult(final DBQueryListener listener, final Cursor cursor, final boolean success) {
		if (listener == null) {
			if (cursor != null) {
				cursor.close();
			}
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(cursor, success);
			}
		});
	}
}
