/*
 * Opens the hardware/software decoding dialog with the current mode preselected from the
 * activity's mHardwareDecodeType, then logs the click.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

import com.sohu.ltevideo.play.HDSwitchDialog;
import com.sohu.ltevideo.utils.ActionLogUtil;

/** Opens the dialog for switching between hardware and software decoding. */
final class HdSwitchClickListener implements View.OnClickListener {

    final VideoDetailActivity activity;

    HdSwitchClickListener(final VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public final void onClick(View v) {

        long currentTime = System.currentTimeMillis();

        // lastClickButtonTime is a static field of VideoDetailActivity, not of this listener; a
        // click within DIFF_TIME milliseconds of the previous one is dropped without updating it.
        if (currentTime - VideoDetailActivity.lastClickButtonTime < VideoDetailActivity.DIFF_TIME) {

            // ignore clicks that follow each other too quickly
            return;
        } else {
            VideoDetailActivity.lastClickButtonTime = currentTime;
        }

        // Without play data, -1 is passed to both the dialog and the log.
        long vid = -1;
        if (activity.mPlayData != null) {
            vid = activity.mPlayData.getVid();
        }

        // Index 0 when hardware decoding is on and 1 otherwise;
        // PlayControllerAdapter.onDecodeTypeChange keeps that flag current.
        int hdIndex = activity.mHardwareDecodeType ? 0 : 1;
        HDSwitchDialog.show(activity, hdIndex, true, new HdSwitchCallback(
                HdSwitchClickListener.this), vid);

        ActionLogUtil.sendMediaPlayLog(21100,
                activity.mHardwareDecodeType ? "1" : "0", String.valueOf(vid),
                "0");
    }

}
