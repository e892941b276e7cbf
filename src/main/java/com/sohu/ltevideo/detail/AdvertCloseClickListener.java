/*
 * Hides the advert banner when its close button is tapped.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

/**
 * 广告关闭按钮
 */
final class AdvertCloseClickListener implements android.view.View.OnClickListener {
    private VideoDetailActivity activity;

    AdvertCloseClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the fade-out starts. AdvertAnimationListener reads it on both
        // start and end, and when it is set the banner is hidden and the cancel is reported.
        activity.cancelAdvert = true;
        activity.advertlLayoutDetail.startAnimation(activity.fideOutAnimation);
    }

}
