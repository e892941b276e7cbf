/*
 * Restarts playback after a stop or limit: hides the no-play layout, the replay tip and the limit
 * tip, shows the loading view and calls checkPlayBack. When mBaseVideo exists, it logs "7003" for
 * a playType of "1" and "7001" for any other value.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

/** Starts playback again after it was stopped or limited. */
final class ReplayClickListener implements View.OnClickListener {

    private VideoDetailActivity activity;
    private String playType;

    ReplayClickListener(final VideoDetailActivity videoDetailActivity,
            final String replaySource) {
        activity = videoDetailActivity;
        playType = replaySource;
    }

    @Override
    public final void onClick(View v) {
        activity.mDontPlayVideoLayout.setVisibility(View.GONE);
        activity.mReplayTipsText.setVisibility(View.GONE);
        activity.mPlayLimitTipContainer.setVisibility(View.GONE);

        activity.showLoadingView();
        activity.checkPlayBack();
        if (activity.mBaseVideo != null) {
            if ("1".equals(playType)) {
                activity.videoDetailForDM("7003");
            } else {
                activity.videoDetailForDM("7001");
            }
        }
    }
}
