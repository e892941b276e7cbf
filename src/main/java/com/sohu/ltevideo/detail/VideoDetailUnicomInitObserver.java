/*
 * Forwards init states to VideoDetailActivity.responseInitUnicomType, with false when a state
 * comes through initUnicom and true when it comes through update. The activity is held strongly,
 * so this observer keeps it reachable.
 */
package com.sohu.ltevideo.detail;

import com.sohu.ltevideo.freenet.InitUnicomObservable.InitUnicomObserver;

import java.util.Observable;

final class VideoDetailUnicomInitObserver implements InitUnicomObserver {
    /** 所在Activity */
    private VideoDetailActivity activity;
    /**
     * @param act Activity
     */
    VideoDetailUnicomInitObserver(VideoDetailActivity act) {
        activity = act;
    }
    @Override
    public final void initUnicom(int initState) {
        activity.responseInitUnicomType(initState, false);
    }
    @Override
    public final void update(Observable observable, Object data) {
        // Null or non-Integer data, and any exception thrown inside responseInitUnicomType, print
        // a stack trace and start playback instead.
        try {
            int initState = (Integer) data;
            activity.responseInitUnicomType(initState, true);
        } catch (Exception e) {
            e.printStackTrace();
            activity.startPlayback();
        }
    }
}
