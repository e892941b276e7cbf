/*
 * Drives the detail-page advert banner from its animation callbacks, using the activity's
 * cancelAdvert flag to tell a show from a hide. When an animation starts with the flag clear, the
 * banner is shown and the phone player gets the banner height. The exposure pingback is sent at
 * once, and each extra pingback is queued on the activity's handler. When an animation ends with
 * the flag set, the banner is hidden, the player's advert offset goes back to zero and a
 * cancel-report message is posted.
 */
package com.sohu.ltevideo.detail;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.mobile.utils.AdvertSendReportHelper;
import com.sohu.app.openapi.entity.Advert.AdvertPingback;

import java.util.List;

final class AdvertAnimationListener implements Animation.AnimationListener {
    private VideoDetailActivity activity;

    AdvertAnimationListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (!activity.cancelAdvert) {
            activity.advertlLayoutDetail.setVisibility(View.VISIBLE);
            if (activity.mPhonePlayer != null) {
                // The player gets the banner's current height here and 0 in onAnimationEnd, so the
                // two callbacks move the player's advert position in and out.
                activity.mPhonePlayer.resetAdvertPosition(activity.advertlLayoutDetail.getHeight());
            }
            //发送广告曝光数据
            if (activity.mAdvert != null) {
                final AdvertSendReportHelper advertSendReportHelper = new AdvertSendReportHelper(
                        activity.getApplicationContext());
                advertSendReportHelper.sendPingbackToSohu(URLFactory.ADVERT_BANNER,
                        activity.mAdvert.getPinbackUrl());

                List<AdvertPingback> advertPingbacks =
                        activity.mAdvert.getAdvertPingbacks();
                if (advertPingbacks != null) {
                    for (int i=0; i<advertPingbacks.size(); i++) {
                        AdvertPingback advertPingback = advertPingbacks.get(i);
                        if (advertPingback != null) {
                            // Each non-null pingback becomes one MSG_SEND_REPORT message, delayed
                            // by its own pingbackTimeout in seconds. A timeout of 3, for example,
                            // is queued for 3000 ms, and the message carries the pingback object
                            // for the handler.
                            Message msg = Message.obtain();
                            msg.what = VideoDetailActivity.MSG_SEND_REPORT;
                            msg.obj = advertPingback;
                            activity.mHandler.sendMessageDelayed(msg,
                                    advertPingback.pingbackTimeout*1000);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.cancelAdvert) {
            activity.advertlLayoutDetail.setVisibility(View.GONE);
            if (activity.mPhonePlayer != null) {
                activity.mPhonePlayer.resetAdvertPosition(0);
            }
            // An empty MSG_CANCEL_REPORT is sent only on a hide, so the handler gets no cancel
            // report after a show animation.
            activity.mHandler.sendEmptyMessage(VideoDetailActivity.MSG_CANCEL_REPORT);
        }
    }
}
