/*
 * Copies every row of the old tbPreLoad table into t_videodownload with one INSERT ... SELECT ...
 * UNION ALL SELECT statement. It then removes the old database file and asks CleanupListener to
 * empty the video folder if no download rows remain. PreloadStore reads the rows and is closed
 * before the new database is opened. The whole run holds the DownloadMigration class lock, so
 * overlapping startMigration calls run one after another, and a later one finds the old file gone.
 */
package com.sohu.ltevideo.download3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;

/**
 * 迁移任务,负责把旧的下载表(tbPreLoad)的所有数据迁移到新的下载表(t_videodownload)
 */
final class MigrationTask implements Runnable {

    private Context context;

    MigrationTask(final Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        synchronized (DownloadMigration.class) {
            context.getDatabasePath("sohuvideo.db");
            File dbFile = context.getDatabasePath("sohuvideo.db");
            // Starts true so that a missing file or an empty old table counts as nothing to insert
            // and still reaches the cleanup query.
            boolean inserted = true;
            if (dbFile.exists()) {
                PreloadStore instance = null;
                ArrayList<PreloadItem> preloadList = null;
                try {
                    // Opening runs DatabaseHelper's create or upgrade steps first. Any exception
                    // leaves preloadList null, which then takes the same path as an empty table.
                    instance = new PreloadStore(context);
                    preloadList = instance.queryAll();
                } catch (Exception e) {

                } finally {
                    if (instance != null) {
                        instance.close();
                    }
                }

                if ((preloadList != null) && (preloadList.size() > 0)) {
                    new StringBuilder("preloadList.size():").append(
                            preloadList.size());
                    StringBuilder sb = new StringBuilder(
                            "insert into t_videodownload (play_id,vd_titile,time_length,played_time,downing_state,is_finished,download_url,save_url,save_filename,download_size,total_filesize) ");
                    int index = 0;
                    for (PreloadItem item : preloadList) {
                        // Each item becomes one SELECT of quoted literals. Two items give "insert
                        // ... select ... union all select ...", so the whole table goes in with
                        // one execSQL call.
                        if (index == 0) {
                            sb.append(" select ");
                        } else {
                            sb.append(" union all select ");
                        }
                        sb.append("'").append(item.getPlayId())
                                .append("',").append("'").append(escape(item.getTitle()))
                                .append("',").append("'")
                                .append(item.getTimeLength()).append("',");

                        // Played time is divided by 1000 with truncation, so 125500 becomes 125.
                        // Zero or negative values are written as 0.
                        int playedTime = 0;
                        if (item.getPlayedTime().intValue() > 0) {
                            playedTime = item.getPlayedTime().intValue() / 1000;
                        }
                        sb.append("'").append(playedTime).append("',")
                                .append("'")
                                .append(item.getDowningState()).
                                append("',").append("'")
                                .append(item.getFinished())
                                .append("',").append("'")
                                .append(escape(item.getDownloadUrl()))
                                .append("',");
                        String savePath = item.getSavePath();
                        if ((savePath!= null)) {
                            if (!"".equals(savePath)) {
                                // The path is split at the last slash: "/mnt/video/a.mp4" gives
                                // path "/mnt/video/" and name "a.mp4". With no slash, lastIndexOf
                                // is -1, so the path is empty and the name is the whole string.
                                String path = savePath.substring(0,
                                        savePath.lastIndexOf("/") + 1);
                                String fileName = savePath.substring(savePath
                                                .lastIndexOf("/") + 1,
                                        savePath.length());
                                sb.append("'").append(escape(path)).append("',").append(
                                        "'").append(escape(fileName)).append("',");
                            }
                        }
                        // Two empty strings keep every SELECT at eleven values, matching the
                        // column list, which UNION ALL and the INSERT both require.
                        if ((savePath == null) || "".equals(savePath)) {
                            sb.append("'',").append("'',");
                        }
                        sb.append("'").append(item.getDownloadSize()).append(
                                "',").append("'").append(item.getTotalSize())
                                .append("'");
                        index++;
                    }
                    SQLiteDatabase db = null;
                    // Reset before the write so that only a finished execSQL marks success. A null
                    // database counts as failure.
                    inserted = false;
                    try {
                        // Fully qualified because this package has its own DatabaseHelper for the
                        // old file.
                        db = com.sohu.common.db.DatabaseHelper.openDatabase();
                        if (db != null) {
                            db.execSQL(sb.toString());
                            inserted = true;
                            new StringBuilder().append("sb.toString():")
                                    .append(sb.toString());
                        }
                    } catch (Exception e) {

                    } finally {
                        if (db != null) {
                            db.close();
                        }
                    }
                }
                // The old file is deleted only when the insert succeeded or nothing needed
                // inserting, so a later run retries a failed insert.
                if (inserted) {
                    dbFile.delete();
                }
            }
            // After a failed insert the new table may still be empty, so the video files are kept.
            if (inserted) {
                DownloadMigration.queryAllDownloads(context);
            }
        }
    }

    /**
     * 转义SQL字符串中的单引号,null写为"null"
     */
    private static String escape(final Object value) {
        // Doubling a single quote is how SQL writes it inside a literal, so Tom's becomes Tom''s
        // and the generated statement stays well formed.
        return String.valueOf(value).replace("'", "''");
    }

}
