/*
 * On click, shows the play controller first and then toggles playback through the activity.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

final class PauseResumeClickListener implements View.OnClickListener {

    private VideoDetailActivity activity;

    PauseResumeClickListener(final VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.showPlayController();
        activity.pauseResumePlayback();
    }
}
