/*
 * Shows gesture feedback on the PlayActivity overlay while the player reports volume and seek
 * gestures. A gesture start hides the volume group, and a gesture end hides the progress group.
 * Both clear the fling flag on the underlying video player when one exists. Each change callback
 * makes its group visible again and fills in its icon and text, so the overlays appear and
 * disappear in step with the gesture.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.common.play.OnPlayerGestureListener;
import com.sohu.common.util.TimeFormatter;

final class GestureChangeListener implements OnPlayerGestureListener {
    private PlayActivity activity;

    GestureChangeListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGestureStart() {
        // The null checks below let a gesture start before the player or its inner video player
        // exists, without a NullPointerException.
        activity.mGestureVolumnGroup.setVisibility(View.GONE);
        if (activity.mPhonePlayer != null) {
            if (activity.mPhonePlayer.getSohuVideoPlayer() != null) {
                activity.mPhonePlayer.getSohuVideoPlayer().setmIsFling(false);
            }
        }
    }

    @Override
    public final void onVolumeChanged(int curVolume, int maxVolume, boolean isMute) {
        // The group is shown on every change, so it stays visible until the next gesture start
        // hides it.
        activity.mGestureVolumnGroup.setVisibility(View.VISIBLE);
        if (isMute) {
            activity.mVolumnIconImg.setImageResource(R.drawable.player_silence);
            activity.mVolumnPercentTxt.setText("0%");
        } else {
            activity.mVolumnIconImg.setImageResource(R.drawable.player_volume);
            // Integer division truncates the percentage, for example 7 of 15 gives 700 / 15 = 46,
            // shown as "46%".
            activity.mVolumnPercentTxt.setText(String.format("%d%s", curVolume * 100 / maxVolume,
                    "%"));
        }
    }

    @Override
    public final void onGestureEnd() {
        activity.mGestureProgressGroup.setVisibility(View.GONE);
        if (activity.mPhonePlayer != null) {
            if (activity.mPhonePlayer.getSohuVideoPlayer() != null) {
                activity.mPhonePlayer.getSohuVideoPlayer().setmIsFling(false);
            }
        }
    }

    @Override
    public final void onProgressChanged(int curProgress, int maxProgress, boolean isForward) {
        activity.mGestureProgressGroup.setVisibility(View.VISIBLE);

        // The two branches differ only in which arrow image is visible and in the tip text; both
        // times are formatted the same way.
        if (isForward) {
            activity.mGestureForwardImg.setVisibility(View.VISIBLE);
            activity.mGestureBackwardImg.setVisibility(View.GONE);
            activity.mGestureTipTxt.setText("快进");
            // Integer division by 1000 drops the remainder before formatting, so 95900 becomes 95.
            activity.mGestureCurProgressTxt.setText(TimeFormatter
                    .formatMinutesSeconds(curProgress / 1000));
            activity.mGestureTotalProgressTxt.setText(TimeFormatter
                    .formatMinutesSeconds(maxProgress / 1000));
        } else {
            activity.mGestureForwardImg.setVisibility(View.GONE);
            activity.mGestureBackwardImg.setVisibility(View.VISIBLE);
            activity.mGestureTipTxt.setText("快退");
            activity.mGestureCurProgressTxt.setText(TimeFormatter
                    .formatMinutesSeconds(curProgress / 1000));
            activity.mGestureTotalProgressTxt.setText(TimeFormatter
                    .formatMinutesSeconds(maxProgress / 1000));
        }
    }
}
