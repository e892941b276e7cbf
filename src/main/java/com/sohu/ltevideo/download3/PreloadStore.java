/*
 * Reads the old download table from sohuvideo.db. The constructor opens the database through
 * DatabaseHelper, queryAll turns every tbPreLoad row into a PreloadItem, and close must be called
 * afterwards to release the handle. If opening fails, the error is printed and database stays
 * null, so queryAll returns an empty list.
 */
package com.sohu.ltevideo.download3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 旧下载表的接口
 * */
public final class PreloadStore {

    private Context context;

    public PreloadStore(final Context context) {
        super();
        this.context = context;
        try {
            helper = new DatabaseHelper(this.context);
            // Getting a writable database creates the file, or first runs onUpgrade when its
            // version is below 10.
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SQLiteDatabase database;
    private DatabaseHelper helper;

    public void close() {
        if (database != null) {
            database.close();
        }

        if (helper != null) {
            helper.close();
        }
    }

    /**
     * 查询缓存的所有数据
     * 
     * @return 缓存表中的所有项
     */
    public ArrayList<PreloadItem> queryAll() {
        // Never null; it is empty when the database did not open or the table has no rows.
        ArrayList<PreloadItem> preLoadList = new ArrayList<PreloadItem>();
        if (database != null) {
            Cursor cursor = database.rawQuery(
                    "select * from tbPreLoad", null);
            try {
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PreloadItem item = new PreloadItem();
                Long.valueOf(cursor.getLong(0));
                PreloadItem.skipId();
                item.setPlayId(cursor.getLong(1));
                item.setTitle(cursor.getString(2));
                Integer.valueOf(cursor.getInt(3));
                PreloadItem.skipCurrentDuration();
                item.setTimeLength(cursor.getInt(4));
                item.setDownloadSize(cursor.getInt(5));
                item.setTotalSize(cursor.getInt(6));
                item.setDownloadUrl(cursor.getString(7));
                item.setSavePath(cursor.getString(8));
                item.setFinished(cursor.getInt(9));
                item.setDowningState(cursor.getInt(10));
                item.setPlayedTime(cursor.getInt(11));
                preLoadList.add(item);
                cursor.moveToNext();
            }
            } finally {
                // Closed in finally so that the cursor is released even if reading a column
                // throws.
                cursor.close();
            }
        }
        return preLoadList;
    }
}
