/*
 * Handles the lookup for an existing preload record of a video and, when none is found, starts a
 * preload download through the shared "preload" task manager. The constructor captures everything
 * the download needs. onResult picks an outcome message, closes the cursor, and shows the message
 * as a toast on the UI thread through ToastRunnable. A null cursor keeps the default message,
 * which is still shown.
 */
package com.sohu.ltevideo;

import android.database.Cursor;

import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.entity.VideoDownload;
import com.sohu.common.task2.TaskManager;
import com.sohu.ltevideo.service.autoupload.TaskNotifyMonitor;

final class PreloadQueryListener implements DBQueryListener {

    private String url;

    private String saveDir;

    private String saveFileName;

    private String picUrl;

    private String title;

    private String playId;

    private String subjectId;

    private String timeLength;
    
    /**
     * Package-visible so that ToastRunnable can reach the activity for its toast.
     */
    final UploadActivity activity;

    PreloadQueryListener(UploadActivity activity,String url, String saveDir, String saveFileName,
            String picUrl, String title, String playId, String subjectId, String timeLength) {
        this.activity = activity;
        this.url = url;
        this.saveDir = saveDir;
        this.saveFileName = saveFileName;
        this.picUrl = picUrl;
        this.title = title;
        this.playId = playId;
        this.subjectId = subjectId;
        this.timeLength = timeLength;
    }

    @Override
    public void onResult(Cursor cursor, boolean successed) {
        // Shown only when the cursor is null, because every other branch replaces it.
        String msg = "unkown err";
        if (cursor != null) {
            // An existing row gives the same message as a task that is already running.
            if (cursor.getCount() <= 0) {// 未添加过此预缓存视频
                // A task already registered for this URL also counts as existing.
                if (!TaskManager.getInstance("preload").hasTask(url)) {
                    // When the manager is full, no task is started and the maximum-count message
                    // is used.
                    if (!TaskManager.getInstance("preload").isFull()) {
                        // start preload
                        VideoDownload videoDownload = new VideoDownload();
                        videoDownload.setSaveDir(saveDir);
                        videoDownload.setSaveFileName(saveFileName);
                        videoDownload.setDownloadUrl(url);
                        // A null or blank picture URL is stored as an empty string.
                        videoDownload
                                .setVdPicUrl(picUrl != null && !"".equals(picUrl.trim()) ? picUrl
                                        : "");
                        // A null or blank title falls back to the save file name; for example, a
                        // title of "  " with "a.mp4" gives "a.mp4".
                        videoDownload
                                .setVdTitle(title != null && !"".equals(title.trim()) ? title
                                        : saveFileName);
                        // The current time is used when the play id is missing or is not a number.
                        long pidLong = System.currentTimeMillis();
                        try {
                            pidLong = Long.parseLong(playId);
                        } catch (NumberFormatException e) {
                        }
                        videoDownload.setPlayId(pidLong);

                        // The subject id falls back to the resolved play id; for example, playId
                        // "123" with an empty subjectId sets both to 123.
                        long sidLong = pidLong;
                        try {
                            sidLong = Long.parseLong(subjectId);
                        } catch (NumberFormatException e) {
                        }
                        videoDownload.setSubjectId(sidLong);

                        // The duration falls back to 0 when it is not an integer.
                        int duration = 0;
                        try {
                            duration = Integer.parseInt(timeLength);
                        } catch (NumberFormatException e) {
                        }
                        videoDownload.setTimeLength(duration);

                        // Uses the fixed category 9001, the same cid that UploadPlayListener sets
                        // for playback.
                        videoDownload.setCategoryId(9001);
                        videoDownload.setSubjectTitle(activity.getResources().getString(
                                R.string.uploadtitle));
                        // The album picture copies the picture URL after the blank check above.
                        videoDownload.setAlbumPicUrl(videoDownload.getVdPicUrl());
                        // 添加视频缓存监听器
                        TaskManager.getInstance("preload").startTask(videoDownload,
                                new TaskNotifyMonitor(activity.getApplicationContext()));
                        msg = activity.getString(R.string.preload_succusess);
                    } else {// 预缓存个数达到最大值
                        msg = activity.getString(R.string.preload_msg_count_reach_maxvalue);
                    }
                } else {// 正在预缓存中
                    msg = activity.getString(R.string.preload_msg_task_exist);
                }
            } else {// 已添加过此预缓存视频
                msg = activity.getString(R.string.preload_msg_task_exist);
            }
            
            // The cursor is closed only after its count has been read.
            if(!cursor.isClosed()) {
                cursor.close();
            }
        }
        // Posting through runOnUiThread shows the toast on the main thread, whatever thread
        // delivers this result.
        activity.runOnUiThread(new ToastRunnable(this, msg));
    }
}
