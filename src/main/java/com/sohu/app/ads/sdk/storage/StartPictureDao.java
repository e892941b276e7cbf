/*
 * Keeps the latest start-screen ad in the startPicture table through static methods and a
 * singleton that holds the database helper. Each operation opens the database, works inside a
 * transaction and closes it. Reads always take the first row the query returns. Exceptions are not
 * caught and reach the caller after the finally block ends the transaction.
 */
package com.sohu.app.ads.sdk.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.app.ads.sdk.util.StringUtils;
import com.sohu.app.ads.sdk.model.AdCommon;
import com.sohu.app.ads.sdk.model.CacheRecord;

/**
 * 保存最新的开屏广告
 */
public final class StartPictureDao {

	private static StartPictureDao instance = null;
	private static DatabaseHelper database;

	private StartPictureDao()
	{
	}

	/**
	 * Must be called before any static method, which all use database. The context only matters on
	 * the first call.
	 */
	public static StartPictureDao getInstance(Context context) {
		if (instance == null) {
			instance = new StartPictureDao();
			database = new DatabaseHelper(context);
		}
		return instance;
	}

	public static AdCommon loadStartPicture() {

		AdCommon adCommon = new AdCommon();

		// An empty table yields null rather than an empty AdCommon.
		int counts = countStartPictures();
		if (counts == 0) {
			adCommon = null;
		} else {
			// Each queryColumn call reopens the database and scans the table again, so this column
			// is read twice.
			if (StringUtils.isNotEmpty(queryColumn("clickThrough"))) {
				adCommon.setClickThrough(queryColumn("clickThrough"));
			}
			if (StringUtils.isNotEmpty(queryColumn("pictureData"))) {
				adCommon.setStaticResource(queryColumn("pictureData"));
			}

			String impressionString = queryColumn("impression");
			if (StringUtils.isNotEmpty(impressionString)) {
				// Splits the "@"-joined string, e.g. "a@b" into two impressions.
				for (String impression : impressionString.split("@")) {
					adCommon.getImpressions().add(impression);
				}
			}
		}
		return adCommon;
	}

	public static void saveStartPicture(CacheRecord start) {

		SQLiteDatabase db = database.getWritableDatabase();
		db.beginTransaction();

		try {
			// The insert does not remove existing rows. With several rows, which one the reads see
			// is not fixed, since they use no ORDER BY.
			db.execSQL("insert into startPicture(clickThrough, impression,pictureData,time) values(?,?,?,?)",
					new Object[]{start.getClickThrough(), start.getImpression(), start.getPictureData(), start.getTime()});

			db.setTransactionSuccessful();
		} finally {
            db.endTransaction();
        }
		db.close();
	}

	public static void updatePictureData(String data)
    {
        SQLiteDatabase db = database.getReadableDatabase();
        db.beginTransaction();

        try
        {
            // With no WHERE clause, every row gets the new data.
            db.execSQL("UPDATE startPicture SET pictureData=?", new String[]{data});
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
        db.close();
    }

    public static String getPictureData()
    {
        return queryColumn("pictureData");
    }


    private static String queryColumn(String column)
    {
        SQLiteDatabase db = database.getReadableDatabase();
        String data = null;

        // The transaction is never marked successful, so it ends in a rollback, which changes
        // nothing for this read-only query.
        db.beginTransaction();
        try
        {
            String sql = "SELECT * FROM startPicture;";
            Cursor cursor = db.rawQuery(sql, new String[]{});
            try
            {
                while (cursor.moveToNext())
                {
                    data = cursor.getString(cursor.getColumnIndex(column));
                    // Stops after the first row. Null is returned when the table is empty.
                    break;
                }
            }
            finally
            {
                cursor.close();
            }
        }
        finally
        {
            db.endTransaction();
        }
        db.close();

        return data;
    }



    public static void clearStartPicture() {
        SQLiteDatabase db = database.getReadableDatabase();
        db.beginTransaction();

        try {
            // Null where arguments delete every row.
            db.delete("startPicture", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

	private static int countStartPictures() {

		SQLiteDatabase db = database.getReadableDatabase();
		db.beginTransaction();

		int counts = 0;

		try {
			Cursor cursor = db.rawQuery("SELECT count(*) FROM startPicture;", new String[] {});

			while (cursor.moveToNext()) {
				counts = cursor.getInt(0);
			}

			cursor.close();
			db.setTransactionSuccessful();

		} finally {
            db.endTransaction();
        }

		db.close();

		return counts;
	}

    public static Long getTime()
    {
        // Returns 0 when no row exists. Otherwise the text is parsed as a long, and a non-numeric
        // value throws.
        return queryColumn("time") != null ? Long.parseLong(queryColumn("time")) : 0L;
    }
}
