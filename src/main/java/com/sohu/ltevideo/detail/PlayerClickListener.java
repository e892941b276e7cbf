/*
 * Click listener that sends every click on its view to the activity's gotoPlayerActivity method.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

final class PlayerClickListener implements View.OnClickListener {

    private VideoDetailActivity activity;

    PlayerClickListener(final VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.gotoPlayerActivity();
    }
}
