/*
 * Hides the tapped guide overlay and stores 1 as the hardware guide preference. If the play button
 * is visible and enabled, the tap is also passed on to it as a click.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;

/**
 * 视频加速引导图层触屏消失
 */
final class HardwareGuideClickListener implements View.OnClickListener {
    private VideoDetailActivity activity;

    HardwareGuideClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        if (activity.mPlayImg.getVisibility() == View.VISIBLE && activity.mPlayImg.isEnabled()) {
            activity.mPlayImg.performClick();
        }
        ConfigurationSharedPreferences.setHardwareGuide(activity, 1);
    }
}
