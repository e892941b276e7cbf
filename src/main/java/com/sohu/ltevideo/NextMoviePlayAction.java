/*
 * Callback that starts mNextPlayData on the activity's player once that data is ready. It builds
 * the PlayParam from the sid, the duration, movieTitle and the URL chosen by selectUrl.
 */
package com.sohu.ltevideo;

import com.sohu.screenshare.mediarender.MediaRender;

final class NextMoviePlayAction implements NextPlayCallback {
    private DLNAPlaybackClickListener listener;
    
    NextMoviePlayAction(DLNAPlaybackClickListener listener) {
        this.listener = listener;
    }
    
    /**
     * Plays mNextPlayData with autoNext on the current player, without calling init first, and
     * makes it the screen's video.
     */
    @Override
    public final void execute() {
        MediaRender.PlayParam param = new MediaRender.PlayParam();
        // The numeric sid is turned into the item id by string concatenation.
        param.itemId = listener.activity.mNextPlayData.getSid() + "";
        param.title = listener.activity.movieTitle;
        param.duration = listener.activity.mNextPlayData.getDuration();
        param.autoNext = true;
        new StringBuilder(" movie duration ").append(param.duration);
        param.url = listener.activity.selectUrl(listener.activity.mNextPlayData);
        listener.activity.mPlayer.play(param);
        // After this, mPlayData and mNextPlayData refer to the same object.
        listener.activity.mPlayData = listener.activity.mNextPlayData;
    }
}
