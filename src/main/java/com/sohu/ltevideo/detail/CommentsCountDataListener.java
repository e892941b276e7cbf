/*
 * Handles the comment-count response by parsing the raw string in DataHolder.mData into a list of
 * CommentsCount and passing the first entry, or null, to the activity's onSetTVScore. The activity
 * is held weakly, so a finished activity can be collected while the request is still pending; in
 * that case both callbacks do nothing.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.CommentsCount;
import com.sohu.app.parser.json.JsonDataFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** 
 * 评论数的监听器 
 */
final class CommentsCountDataListener implements DataListener {
    private final WeakReference<VideoDetailActivity> activityRef;

    /**
     * @param act 持有的VideoDetailActivity
     */
    public CommentsCountDataListener(VideoDetailActivity act) {
        activityRef = new WeakReference<VideoDetailActivity>(act);
    }

    @Override
    public final void onDataReady(DataHolder dataHolder) {
        VideoDetailActivity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }

        if (activity != null) {
            CommentsCount videoFeed = null;
            if (dataHolder != null && dataHolder.mData != null) {
                ArrayList<CommentsCount> commentsCountList = JsonDataFactory
                        .parseCommentsCountList((String) dataHolder.mData);
                if (commentsCountList != null && !commentsCountList.isEmpty()) {
                    videoFeed = commentsCountList.get(0);
                }
            }
            // An empty or unparsable response is passed on as null, the same value onNoData sends,
            // so a live activity gets one call either way.
            activity.onSetTVScore(videoFeed);
        }
    }

    @Override
    public final void onNoData(int errorcode) {
        VideoDetailActivity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        if (activity != null) {
            activity.onSetTVScore(null);
        }
    }

}
