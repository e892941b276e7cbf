/*
 * Stores and reads video download records in the t_videodownload table through DBHelperProxy,
 * whose results come back through listener callbacks rather than return values. Three converters
 * build a fresh VideoDownload from an album video, a video detail or a search result, with
 * progress reset, state set to downing and a save directory chosen by platform. Two private
 * builders turn a VideoDownload into ContentValues, one that writes played_time and can stamp
 * create_time, one that leaves played_time out. addOrUpdateVideoDownload first queries by play_id
 * and then inserts or updates. The query methods pass raw cursors to the caller, and the two
 * cursor mappers read every row into VideoDownload objects and close the cursor.
 */
package com.sohu.app.database.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.sohu.app.constants.AppConstants;
import com.sohu.app.database.DatabaseAccess;
import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.database.helper.DBHelperProxy;
import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.entity.VideoDetail;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.common.task.TaskInfo;
import com.sohu.common.task.TaskState;
import com.sohu.common.util.CachePathHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadAccess extends DatabaseAccess {

    public static final String UPDATE = "VideoDownloadAccessUpdate";

    /**
     * Runs as two asynchronous steps: a lookup by play_id, then an insert or an update chosen
     * inside the callback. The insert path stamps create_time and the update path does not, so a
     * record that already exists keeps its first creation time. The cursor from the lookup is
     * closed here and never reaches the caller's listener.
     */
    public static void addOrUpdateVideoDownload(final VideoDownload video, final DBExecListener listener) {
        String playId = String.valueOf(video.getPlayId());
        String sql = "select * from t_videodownload where play_id=" + playId;
        DBHelperProxy.rawQuery(sql, null, new DBQueryListener() {
            @Override
            public void onResult(Cursor cursor, boolean isSuccess) {
                new StringBuilder("addOrUpdateVideoDownload success = ").append(isSuccess).append("isHasRecord = ")
                        .append(isHasRecord(cursor));
                // When the lookup fails, nothing is written and the caller's listener is never
                // invoked, so callers get no callback in that case.
                if (isSuccess) {
                    if (isHasRecord(cursor)) {
                        VideoDownloadAccess.updateVideoDownload(video, listener);
                    } else {
                        VideoDownloadAccess.addVideoDownload(video, listener);
                    }
                }
                // Closing comes after the insert or update is started, which is fine because
                // neither call takes the cursor, only the video.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Insert path: the ContentValues include create_time set to the current time in milliseconds.
     */
    public static void addVideoDownload(VideoDownload video, DBExecListener listener) {
        DBHelperProxy.insert("t_videodownload", fillVideoDownloadTableContentValues(video, true),
                listener);
    }

    /**
     * Builds a new, not-yet-started download from an album entry: played time, downloaded size and
     * download beginning are zero, is_finished is 0 and the state is TaskState.downing. nowInAlbum
     * is stored as ji. Nothing is written to the database here; the result is usually passed to
     * addOrUpdateVideoDownload or addVideoDownload.
     */
    public static VideoDownload convertAlbumVideoToDownload(Context context, AlbumVideo albumVideo, int nowInAlbum) {
        VideoDownload video = new VideoDownload();
        video.setCategoryId(albumVideo.getCid());
        video.setPlayId(albumVideo.getVid());
        video.setVdTitle(albumVideo.getTv_name());
        video.setSubjectId(albumVideo.getPlay_list_id());
        // Integer.parseInt throws NumberFormatException on a null or non-numeric time length, and
        // nothing here catches it, so the whole conversion fails.
        video.setTimeLength(Integer.parseInt(albumVideo.getTime_length()));
        video.setPlayedTime(0);
        video.setDowningState(TaskState.downing.getState());
        video.setIsFinished(0);
        video.setVdPicUrl(albumVideo.getVideo_big_pic());
        video.setDownloadUrl(albumVideo.getDownloadurl());
        // The null check on context comes before the first use of context below; a null context
        // throws and the partly filled object is discarded.
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        // Only these two platform values take the save directory from StoragePathHelper. Every
        // other platform uses the cache directory for the video cache type stored in settings.
        if ("6".equals(AppConstants.getInstance().getmPlatform())
                || "1706".equals(AppConstants.getInstance().getmPlatform())) {
            StoragePathHelper storagePathHelper = StoragePathHelper.getInstance(context.getApplicationContext());
            String storePath = storagePathHelper.getStoragePath(context);
            video.setSaveDir(storePath);
        } else {
            String cacheDirStr = CachePathHolder.getCacheDir(context, SettingsSharedpreferenceTools.getVideoCacheType());
            video.setSaveDir(cacheDirStr);
        }
        // The file name is the video id as text, so one video always maps to the same file name
        // inside its save directory.
        video.setSaveFileName(String.valueOf(albumVideo.getVid()));
        video.setDownloadBeginning(0);
        video.setDownloadedSize(0);
        // The total size comes from the mobile file size, which matches the mobile download URL
        // set above.
        video.setTotalFileSize(albumVideo.getFile_size_mobile());
        video.setJi(nowInAlbum);
        video.setAlbumPicUrl(albumVideo.getAlbumPicUrl());
        video.setTotalCount(albumVideo.getTotalCount());
        video.setSubjectTitle(albumVideo.getSubject_name());
        return video;
    }

    /**
     * 将VideoDetail转成VideoDownload
     * 
     * @param context
     * @param videoDetail
     * @return
     */
    public static VideoDownload convertDetialToDownload(Context context, VideoDetail videoDetail, int nowInAlbum) {
        // Same steps as the album converter, with the fields read from a VideoDetail. The download
        // URL is the detail's mobile URL.
        VideoDownload video = new VideoDownload();
        video.setCategoryId(videoDetail.getCid());
        video.setPlayId(videoDetail.getPlayId());
        video.setVdTitle(videoDetail.getVideoTitle());
        video.setSubjectId(videoDetail.getDetailsubjectId());
        // The cast narrows the detail's time length to int, dropping any part that does not fit an
        // int.
        video.setTimeLength((int) videoDetail.getTimeLength());
        video.setPlayedTime(0);
        video.setDowningState(TaskState.downing.getState());
        video.setIsFinished(0);
        video.setVdPicUrl(videoDetail.getBigPic());
        video.setDownloadUrl(videoDetail.getMobileUrl());
        // Throws on a null context before the platform branch needs it, just as in the other
        // converters.
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        // Same platform split as the album converter: two platform values use StoragePathHelper
        // and the rest use the settings-based cache directory.
        if ("6".equals(AppConstants.getInstance().getmPlatform())
                || "1706".equals(AppConstants.getInstance().getmPlatform())) {
            StoragePathHelper storagePathHelper = StoragePathHelper.getInstance(context.getApplicationContext());
            String storePath = storagePathHelper.getStoragePath(context);
            video.setSaveDir(storePath);
        } else {
            String cacheDirStr = CachePathHolder.getCacheDir(context, SettingsSharedpreferenceTools.getVideoCacheType());
            video.setSaveDir(cacheDirStr);
        }
        // The save file name is the play id as text, which ties each file to its database row by
        // play_id.
        video.setSaveFileName(String.valueOf(videoDetail.getPlayId()));
        video.setDownloadBeginning(0);
        video.setDownloadedSize(0);
        video.setTotalFileSize(videoDetail.getFileSize());
        video.setJi(nowInAlbum);
        video.setAlbumPicUrl(videoDetail.getAlbumPicUrl());
        video.setTotalCount(videoDetail.getTotalCount());
        video.setSubjectTitle(videoDetail.getSubject_title());
        return video;
    }

    /*
     * 将SearchVideo转成VideoDownload
     */
    public static VideoDownload convertSearchVideoToDownload(Context context, SearchVideo searchVideo) {
        // A null search result returns null instead of throwing; otherwise the episode number
        // comes from the result's tv_play_order.
        if (searchVideo != null) {
            return convertSearchVideoToDownload(context, searchVideo, searchVideo.getTv_play_order());
        } else {
            return null;
        }
    }

    /**
     * Unlike the other converters, ids and file size arrive as strings and are parsed with
     * fallbacks. For example, vid "abc" stores play id 0, while the save file name below keeps the
     * raw text "abc".
     */
    public static VideoDownload convertSearchVideoToDownload(Context context, SearchVideo searchVideo, int nowInAlbum) {
        VideoDownload video = new VideoDownload();
        video.setCategoryId(searchVideo.getCid());
        try {
            video.setPlayId(Long.parseLong(searchVideo.getVid()));
        } catch (NumberFormatException e) {
            // Any vid that cannot be parsed becomes play id 0, so several such results would share
            // one play_id key in the table.
            video.setPlayId(0);
        }
        // 设置subjectId
        try {
            // The same fallback applies to sid: a non-numeric or null value stores subject id 0.
            video.setSubjectId(Long.parseLong(searchVideo.getSid()));
        } catch (NumberFormatException e) {
            video.setSubjectId(0);
        }
        video.setVdTitle(searchVideo.getTv_name());
        // Time length is parsed without a fallback, so a bad value here still throws
        // NumberFormatException.
        video.setTimeLength(Integer.parseInt(searchVideo.getTime_length()));
        video.setPlayedTime(0);
        video.setDowningState(TaskState.downing.getState());
        video.setIsFinished(0);
        video.setVdPicUrl(searchVideo.getVideo_big_pic());
        video.setDownloadUrl(searchVideo.getDownloadurl());
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        // Same platform split as the other converters for choosing the save directory.
        if ("6".equals(AppConstants.getInstance().getmPlatform())
                || "1706".equals(AppConstants.getInstance().getmPlatform())) {
            StoragePathHelper storagePathHelper = StoragePathHelper.getInstance(context.getApplicationContext());
            String storePath = storagePathHelper.getStoragePath(context);
            video.setSaveDir(storePath);
        } else {
            String cacheDirStr = CachePathHolder.getCacheDir(context, SettingsSharedpreferenceTools.getVideoCacheType());
            video.setSaveDir(cacheDirStr);
        }
        // This uses the raw vid string rather than the parsed play id, so the file name and
        // play_id can differ when parsing fell back to 0.
        video.setSaveFileName(String.valueOf(searchVideo.getVid()));
        video.setDownloadBeginning(0);
        video.setDownloadedSize(0);
        try {
            // Any parse failure, including a null size string, leaves the total file size at 0.
            video.setTotalFileSize(Long.parseLong(searchVideo.getFile_size_mobile()));
        } catch (Exception e) {
            video.setTotalFileSize(0);
        }
        video.setJi(nowInAlbum);
        video.setAlbumPicUrl(searchVideo.getAlbumPicUrl());
        video.setTotalCount(searchVideo.getTotalCount());
        video.setSubjectTitle(searchVideo.getAlbumTitle());
        return video;
    }

    /**
     * 删除很多数据
     * 
     * @param playIds
     */
    public static void deleteVideoDownloadBatchByPlayId(List<String> playIds, DBExecListener listener) {
        // A null or empty list does nothing and never calls the listener. For each id the loop
        // adds one "?," placeholder and puts the id into the matching selectionArgs slot, so ids
        // and placeholders stay in the same order.
        if (playIds != null && playIds.size() > 0) {
            StringBuffer selectionStr = new StringBuffer();
            String[] selectionArgs = new String[playIds.size()];
            for (int i = 0; i < playIds.size(); i++) {
                selectionStr.append("?,");
                selectionArgs[i] = playIds.get(i);
            }
            // Drops the last comma and closes the paren. For three ids the clause becomes "play_id
            // in (?,?,?)" and the args are the three id strings.
            selectionStr.deleteCharAt(selectionStr.length() - 1).append(")");
            DBHelperProxy.delete("t_videodownload", "play_id in ("
                    + selectionStr.toString(), selectionArgs, listener);
        }
    }

    /**
     * 删除很多数据
     * 
     * @param playIds
     */
    public static void deleteVideoDownloadBatchByPlayId(long[] playIds, DBExecListener listener) {
        // Same placeholder building as the List version, with each long turned into a string
        // argument. A null or empty array skips the delete and never calls the listener.
        if (playIds != null && playIds.length > 0) {
            StringBuffer selectionStr = new StringBuffer();
            String[] selectionArgs = new String[playIds.length];
            for (int i = 0; i < playIds.length; i++) {
                selectionStr.append("?,");
                selectionArgs[i] = String.valueOf(playIds[i]);
            }
            // Example: ids {5, 9} give "?,?" and then "?,?)", so the clause is "play_id in (?,?)"
            // with args "5" and "9".
            selectionStr.deleteCharAt(selectionStr.length() - 1).append(")");
            DBHelperProxy.delete("t_videodownload", "play_id in ("
                    + selectionStr.toString(), selectionArgs, listener);
        }
    }

    /**
     * 删除一个数据
     * 
     * @param playId
     */
    public static void deleteVideoDownloadByPlayId(long playId, DBExecListener listener) {
        // Deletes every row whose play_id matches. The id is passed as a bound argument, not
        // joined into the SQL text.
        String selectionStr = "play_id=?";
        String[] selectionArgs = { String.valueOf(playId) };
        DBHelperProxy.delete("t_videodownload", selectionStr, selectionArgs, listener);
    }

    /**
     * Maps every stored field, including played_time and the clip columns, to its column.
     * create_time is written only when isIncludeCurrentTime is true. addVideoDownload passes true
     * and updateVideoDownload passes false, so an update never overwrites the creation time.
     */
    private static ContentValues fillVideoDownloadTableContentValues(VideoDownload video, boolean isIncludeCurrentTime) {
        ContentValues cv = new ContentValues();
        cv.put("play_id", video.getPlayId());
        cv.put("vd_titile", video.getVdTitle());
        cv.put("subject_id", video.getSubjectId());
        cv.put("subject_title", video.getSubjectTitle());
        cv.put("category_id", video.getCategoryId());

        cv.put("time_length", video.getTimeLength());
        cv.put("played_time", video.getPlayedTime());
        cv.put("downing_state", video.getDowningState());
        cv.put("is_finished", video.getIsFinished());

        cv.put("vd_pic_url", video.getVdPicUrl());

        cv.put("download_url", video.getDownloadUrl());
        cv.put("save_url", video.getSaveDir());
        cv.put("save_filename", video.getSaveFileName());
        cv.put("download_beginning", video.getDownloadBeginning());
        cv.put("download_size", video.getDownloadedSize());
        cv.put("total_filesize", video.getTotalFileSize());

        cv.put("ji", video.getJi());
        cv.put("total_count", video.getTotalCount());
        cv.put("subject_pic_url", video.getAlbumPicUrl());
        // 切片

        cv.put("clips_download_type", video.getDownloadType());
        cv.put("clips_download_url", video.getClips_DownloadUrls());
        cv.put("clips_download_duration", video.getClips_Durations());
        cv.put("clips_download_size", video.getClips_DownloadSizes());
        cv.put("clips_download_filename", video.getClips_FileNames());

        // A plain update must keep the first insert time, which is why this stamp depends on the
        // flag.
        if (isIncludeCurrentTime) {
            cv.put("create_time", System.currentTimeMillis());
        }
        Log.d("re", "insert+集==" + video.getJi());
        Log.d("re", "insert+SUBJECT_ID==" + video.getSubjectId());
        return cv;
    }

    /**
     * 生成不包含播放时间的ContentValues
     * 
     * @param video
     */
    private static ContentValues fillVideoDownloadTableContentValuesWithNoPlayTime(VideoDownload video) {
        // Same mapping as fillVideoDownloadTableContentValues but with no played_time and no
        // create_time. Updates built from it leave the stored playback position and creation time
        // as they are, for example when download progress is saved while the video is being
        // watched.
        ContentValues cv = new ContentValues();
        cv.put("play_id", video.getPlayId());
        cv.put("vd_titile", video.getVdTitle());
        cv.put("subject_id", video.getSubjectId());
        cv.put("subject_title", video.getSubjectTitle());
        cv.put("category_id", video.getCategoryId());

        cv.put("time_length", video.getTimeLength());
        cv.put("downing_state", video.getDowningState());
        cv.put("is_finished", video.getIsFinished());

        cv.put("vd_pic_url", video.getVdPicUrl());

        cv.put("download_url", video.getDownloadUrl());
        cv.put("save_url", video.getSaveDir());
        cv.put("save_filename", video.getSaveFileName());
        cv.put("download_beginning", video.getDownloadBeginning());
        cv.put("download_size", video.getDownloadedSize());
        cv.put("total_filesize", video.getTotalFileSize());

        cv.put("ji", video.getJi());
        cv.put("total_count", video.getTotalCount());
        cv.put("subject_pic_url", video.getAlbumPicUrl());
        // 切片

        cv.put("clips_download_type", video.getDownloadType());
        cv.put("clips_download_url", video.getClips_DownloadUrls());
        cv.put("clips_download_duration", video.getClips_Durations());
        cv.put("clips_download_size", video.getClips_DownloadSizes());
        cv.put("clips_download_filename", video.getClips_FileNames());

        Log.d("re", "insert+集==" + video.getJi());
        Log.d("re", "insert+SUBJECT_ID==" + video.getSubjectId());
        return cv;
    }

    public static void getCursorByPlayedIdAndFinishState(int isFinished, String playId, DBQueryListener listener) {
        // The finish flag is joined into the SQL as an int, and the play id is passed as a bound
        // argument. The cursor goes to the listener unchanged, so the listener must close it or
        // hand it to one of the mapping methods below.
        String sql = "select * from t_videodownload where play_id=? and is_finished=" + isFinished;
        DBHelperProxy.rawQuery(sql, new String[] { playId }, listener);
    }

    public static void getCursorByDonwloadFinishState(int isFinished, DBQueryListener listener) {
        // Returns all rows with the given is_finished value, for example 0 for unfinished or 1 for
        // finished, as the converters set 0 for a new download.
        String sql = "select * from t_videodownload where is_finished=" + isFinished;
        DBHelperProxy.rawQuery(sql, null, listener);
    }

    public static void getCursorBySubjectIdAndJi(int isFinished, String subjectId, String ji, DBQueryListener listener) {
        // Matches one episode of a subject by subject_id and ji, filtered by the finish flag. The
        // first two values are bound arguments and the flag is joined into the SQL text.
        String sql = "select * from t_videodownload where subject_id=? and ji=? and is_finished=" + isFinished;
        DBHelperProxy.rawQuery(sql, new String[] { subjectId, ji }, listener);
    }

    public static void getCursorBySubjectId(String subjectId, DBQueryListener listener) {
        // The raw cursor is handed to the listener. getVideoDownloadListBySubjectId runs the same
        // query but maps and closes the cursor itself.
        String sql = "select * from t_videodownload where subject_id=?";
        DBHelperProxy.rawQuery(sql, new String[] { subjectId }, listener);
    }

    public static void getCursorByPlayedId(String playId, DBQueryListener listener) {
        // The result is not limited to one row; if several rows share a play_id, all of them come
        // back.
        String sql = "select * from t_videodownload where play_id=?";
        DBHelperProxy.rawQuery(sql, new String[] { playId }, listener);

    }

    /**
     * 查询所有下载过的电影表
     * 
     * @param listener
     */
    public static void getCursorForAllVideoDownloads(DBQueryListener listener) {
        // The whole table comes back unfiltered and unsorted.
        String sql = "select * from t_videodownload";
        DBHelperProxy.rawQuery(sql, null, listener);
    }

    /**
     * Returns null when the cursor is null, and an empty list when the cursor has no rows, since
     * moveToFirst fails and isAfterLast is already true. The finally block closes the cursor on
     * both normal and exceptional exit, so callers must not use the cursor afterwards. Unlike the
     * write builders, this also reads create_time back.
     */
    public static ArrayList<VideoDownload> getVideoDownloadListByCursor(Cursor cursor) {
        ArrayList<VideoDownload> videoDownloadList = null;
        try {
            if (cursor != null) {
                videoDownloadList = new ArrayList<VideoDownload>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    VideoDownload video = new VideoDownload();

                    // Each column is looked up by name, so the row mapping does not depend on the
                    // column order in the table.
                    video.setPlayId(cursor.getLong(cursor.getColumnIndex("play_id")));
                    video.setVdTitle(cursor.getString(cursor.getColumnIndex("vd_titile")));
                    video.setSubjectId(cursor.getLong(cursor.getColumnIndex("subject_id")));
                    video.setSubjectTitle(cursor.getString(cursor.getColumnIndex("subject_title")));
                    video.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
                    video.setTimeLength(cursor.getInt(cursor.getColumnIndex("time_length")));
                    video.setPlayedTime(cursor.getInt(cursor.getColumnIndex("played_time")));
                    video.setDowningState(cursor.getInt(cursor.getColumnIndex("downing_state")));
                    video.setIsFinished(cursor.getInt(cursor.getColumnIndex("is_finished")));
                    video.setVdPicUrl(cursor.getString(cursor.getColumnIndex("vd_pic_url")));
                    video.setDownloadUrl(cursor.getString(cursor.getColumnIndex("download_url")));
                    video.setSaveDir(cursor.getString(cursor.getColumnIndex("save_url")));
                    video.setSaveFileName(cursor.getString(cursor.getColumnIndex("save_filename")));
                    video.setDownloadBeginning(cursor.getLong(cursor
                            .getColumnIndex("download_beginning")));
                    video.setDownloadedSize(cursor.getLong(cursor.getColumnIndex("download_size")));
                    video.setTotalFileSize(cursor.getLong(cursor.getColumnIndex("total_filesize")));
                    video.setJi(cursor.getInt(cursor.getColumnIndex("ji")));
                    // Logs the column index of ji, not its value.
                    Log.d("re", "cursor_集==" + cursor.getColumnIndex("ji"));
                    video.setTotalCount(cursor.getInt(cursor.getColumnIndex("total_count")));
                    video.setAlbumPicUrl(cursor.getString(cursor.getColumnIndex("subject_pic_url")));
                    video.setCreate_time(cursor.getLong(cursor.getColumnIndex("create_time")));

                    // 切片
                    video.setDownloadType(cursor.getInt(cursor.getColumnIndex("clips_download_type")));
                    video.setClips_DownloadSizes(cursor.getString(cursor
                            .getColumnIndex("clips_download_size")));
                    video.setClips_DownloadUrls(cursor.getString(cursor.getColumnIndex("clips_download_url")));
                    video.setClips_Durations(cursor.getString(cursor
                            .getColumnIndex("clips_download_duration")));
                    video.setClips_FileNames(cursor.getString(cursor
                            .getColumnIndex("clips_download_filename")));

                    videoDownloadList.add(video);
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return videoDownloadList;
    }

    /**
     * Same row mapping and cursor closing as getVideoDownloadListByCursor, but typed as
     * List<TaskInfo>. Adding a VideoDownload to that list compiles only because VideoDownload is a
     * TaskInfo. If the mapping changes, both methods must be changed together.
     */
    public static List<TaskInfo> getVideoDownloadListByCursorForList(Cursor cursor) {
        List<TaskInfo> videoDownloadList = null;
        try {
            if (cursor != null) {
                videoDownloadList = new ArrayList<TaskInfo>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    VideoDownload video = new VideoDownload();

                    video.setPlayId(cursor.getLong(cursor.getColumnIndex("play_id")));
                    video.setVdTitle(cursor.getString(cursor.getColumnIndex("vd_titile")));
                    video.setSubjectId(cursor.getLong(cursor.getColumnIndex("subject_id")));
                    video.setSubjectTitle(cursor.getString(cursor.getColumnIndex("subject_title")));
                    video.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
                    video.setTimeLength(cursor.getInt(cursor.getColumnIndex("time_length")));
                    video.setPlayedTime(cursor.getInt(cursor.getColumnIndex("played_time")));
                    video.setDowningState(cursor.getInt(cursor.getColumnIndex("downing_state")));
                    video.setIsFinished(cursor.getInt(cursor.getColumnIndex("is_finished")));
                    video.setVdPicUrl(cursor.getString(cursor.getColumnIndex("vd_pic_url")));
                    video.setDownloadUrl(cursor.getString(cursor.getColumnIndex("download_url")));
                    video.setSaveDir(cursor.getString(cursor.getColumnIndex("save_url")));
                    video.setSaveFileName(cursor.getString(cursor.getColumnIndex("save_filename")));
                    video.setDownloadBeginning(cursor.getLong(cursor
                            .getColumnIndex("download_beginning")));
                    video.setDownloadedSize(cursor.getLong(cursor.getColumnIndex("download_size")));
                    video.setTotalFileSize(cursor.getLong(cursor.getColumnIndex("total_filesize")));
                    video.setJi(cursor.getInt(cursor.getColumnIndex("ji")));
                    Log.d("re", "cursor_集==" + cursor.getColumnIndex("ji"));
                    video.setTotalCount(cursor.getInt(cursor.getColumnIndex("total_count")));
                    video.setAlbumPicUrl(cursor.getString(cursor.getColumnIndex("subject_pic_url")));
                    video.setCreate_time(cursor.getLong(cursor.getColumnIndex("create_time")));

                    // 切片
                    video.setDownloadType(cursor.getInt(cursor.getColumnIndex("clips_download_type")));
                    video.setClips_DownloadSizes(cursor.getString(cursor
                            .getColumnIndex("clips_download_size")));
                    video.setClips_DownloadUrls(cursor.getString(cursor.getColumnIndex("clips_download_url")));
                    video.setClips_Durations(cursor.getString(cursor
                            .getColumnIndex("clips_download_duration")));
                    video.setClips_FileNames(cursor.getString(cursor
                            .getColumnIndex("clips_download_filename")));

                    videoDownloadList.add(video);
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return videoDownloadList;
    }

    /**
     * Maps and closes the cursor before calling the listener, so the listener gets a plain list.
     * If the query yields a null cursor, the listener still gets a call with a null list and the
     * success flag.
     */
    public static void getVideoDownloadListBySubjectId(String subjectId,
            final DBQueryListListener<VideoDownload> listener) {
        String sql = "select * from t_videodownload where subject_id=?";
        DBHelperProxy.rawQuery(sql, new String[] { subjectId }, new DBQueryListener() {
            @Override
            public void onResult(Cursor cursor, boolean isSuccess) {
                ArrayList<VideoDownload> videoDownloadList = VideoDownloadAccess.getVideoDownloadListByCursor(cursor);
                listener.onResult(videoDownloadList, isSuccess);
            }
        });
    }

    /**
     * 更新播放时间
     * 
     * @param playId
     * @param playedTime
     * @param listener
     */
    public static void updatePlayedTimeByPlayId(String playId, String playedTime, DBExecListener listener) {
        // Only played_time changes, and it is stored from the given string. No other column of the
        // matching rows is touched.
        ContentValues cv = new ContentValues();
        cv.put("played_time", playedTime);
        String whereClause = "play_id=? ";
        String[] whereArgs = { playId };
        DBHelperProxy.update("t_videodownload", cv, whereClause, whereArgs, listener);
    }

    /**
     * Rewrites every mapped column of the row with this play_id, including played_time, but passes
     * false so create_time keeps its inserted value.
     */
    public static void updateVideoDownload(VideoDownload video, DBExecListener listener) {
        String whereClause = ("play_id=?");
        String[] whereArgs = { String.valueOf(video.getPlayId()) };
        DBHelperProxy.update("t_videodownload", fillVideoDownloadTableContentValues(video, false),
                whereClause, whereArgs, listener);
    }

    /**
     * Use this when the stored playback position must survive: it rewrites the download fields but
     * skips played_time and create_time.
     */
    public static void updateVideoDownloadForNoPlayTime(VideoDownload video, DBExecListener listener) {
        String whereClause = ("play_id=?");
        String[] whereArgs = { String.valueOf(video.getPlayId()) };
        DBHelperProxy.update("t_videodownload", fillVideoDownloadTableContentValuesWithNoPlayTime(video),
                whereClause, whereArgs, listener);
    }

}
