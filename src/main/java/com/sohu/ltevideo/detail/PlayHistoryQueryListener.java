/*
 * Delivers a database play-history lookup to VideoDetailActivity. onResult passes the PlayHistory
 * on success, or null on failure, to updatePlayHistory. Then, if notifyHistory was set at
 * construction, it also calls onGetPlayHistory. The activity is held by a SoftReference, and once
 * that is cleared the result is dropped.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.database.helper.DBQueryObjectListener;
import com.sohu.app.entity.PlayHistory;

import java.lang.ref.SoftReference;

/**
 * 播放历史查询回调监听器.
 */
final class PlayHistoryQueryListener implements DBQueryObjectListener {
    private final SoftReference<VideoDetailActivity> activityRef;
    private boolean notifyHistory = false;

    /**
     * @param activity
     *            VideoDetailActivity
     * @param notifyHistory
     *            是否回调onGetPlayHistory
     */
    public PlayHistoryQueryListener(VideoDetailActivity activity, boolean notifyHistory) {
        activityRef = new SoftReference<VideoDetailActivity>(activity);
        // Fixed for the life of the listener, so one instance always notifies or never does.
        this.notifyHistory = notifyHistory;
    }

    private void notifyPlayHistory(PlayHistory playHistory) {
        if (activityRef != null) {
            VideoDetailActivity activity = activityRef.get();
            if (activity != null) {
                activity.updatePlayHistory(playHistory);
                if (notifyHistory) {
                    activity.onGetPlayHistory();
                }
            }
        }
    }

    @Override
    public final void onResult(Object result, boolean success) {
        // The cast runs before success is checked, so even a failed result must be null or a
        // PlayHistory.
        PlayHistory playHistory = (PlayHistory) result;
        if (success) {
            notifyPlayHistory(playHistory);
        } else {
            notifyPlayHistory(null);
        }
    }
}
