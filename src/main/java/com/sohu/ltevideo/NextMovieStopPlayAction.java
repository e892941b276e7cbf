/*
 * Callback that resets the activity's player with init once next-play data is ready. Unlike the
 * other next-movie actions, it does not call play or update mPlayData.
 */
package com.sohu.ltevideo;

import com.sohu.screenshare.mediarender.MediaRender;

final class NextMovieStopPlayAction implements NextPlayCallback {
    private DLNAControlActivity activity;
    
    NextMovieStopPlayAction(DLNAControlActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void execute() {
        MediaRender.PlayParam param = new MediaRender.PlayParam();
        param.itemId = activity.mNextPlayData.getSid() + "";
        param.title = activity.movieTitle;
        param.duration = activity.mNextPlayData.getDuration();
        param.autoNext = true;
        new StringBuilder(" movie duration ").append(param.duration);
        param.url = activity.selectUrl(activity.mNextPlayData);
        // init runs after selectUrl, so an exception there leaves the player untouched.
        activity.mPlayer.init();
    }
}
