/*
 * Shows player gesture events in the overlay views of VideoDetailActivity by reading and writing
 * the activity's fields directly, so the activity must be non-null and its views inflated.
 * onVolumeChanged shows the volume group with an icon and a percentage. onProgressChanged shows
 * the seek group with a forward or backward arrow, a label and times in minutes and seconds.
 * onGestureStart hides the volume group and onGestureEnd hides the progress group. Both of these
 * clear the player's fling flag, which onProgressChanged sets to true while a seek drag is under
 * way.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

import com.sohu.common.play.OnPlayerGestureListener;
import com.sohu.common.util.TimeFormatter;
import com.sohu.ltevideo.R;

final class GestureListener implements OnPlayerGestureListener {
    /** 所在Activity */
    private VideoDetailActivity activity;
    /**
     * @param act Activity
     */
    GestureListener(VideoDetailActivity act) {
        activity = act;
    }
    
    /**
     * 音量手势结束
     */
    @Override
    public final void onGestureStart() {
        // Clears any volume overlay still shown from an earlier gesture before the new one begins.
        activity.mGestureVolumnGroup.setVisibility(View.GONE);
        if (activity.mSohuVideoPlayer != null) {
            activity.mSohuVideoPlayer.setmIsFling(false);
            if (activity.mPlayData == null) {
                return;
            }
        }
    }
    /**
     * @param progress 当前音量
     * @param maxProgress 最大音量
     * @param mute 是否静音
     */
    @Override
    public final void onVolumeChanged(int progress, int maxProgress, boolean mute) {
        activity.mGestureVolumnGroup.setVisibility(View.VISIBLE);
        if (mute) {
            activity.mVolumnIconImg.setImageResource(R.drawable.player_silence);
            // When muted the label reads 0% whatever progress is.
            activity.mVolumnPercentTxt.setText("" + 0 + "%");
        } else {
            activity.mVolumnIconImg.setImageResource(R.drawable.player_volume);
            // The percentage uses integer division, so progress 7 of max 15 gives 700 / 15 = 46%;
            // maxProgress must not be 0.
            activity.mVolumnPercentTxt.setText(String.format(
                    "%d%s", progress * 100 / maxProgress, "%"));
        }
    }
    /**
     * 进度手势结束
     */
    @Override
    public final void onGestureEnd() {
        activity.mGestureProgressGroup.setVisibility(View.GONE);
        if (activity.mSohuVideoPlayer != null) {
            activity.mSohuVideoPlayer.setmIsFling(false);
            if (activity.mPlayData == null) {
                return;
            }
        }
    }
    /**
     * @param curTime 当前时间
     * @param totalTime 总时间
     * @param forward 是否是正向滑动
     */
    @Override
    public final void onProgressChanged(int curTime, int totalTime, boolean forward) {
        activity.mGestureProgressGroup.setVisibility(View.VISIBLE);
        if (activity.mSohuVideoPlayer != null) {
            activity.mSohuVideoPlayer.setmIsFling(true);
        }
        if (forward) {
            activity.mGestureForwardImg.setVisibility(View.VISIBLE);
            activity.mGestureBackwardImg.setVisibility(View.GONE);
            activity.mGestureTipTxt.setText("快进");
            // Times arrive in milliseconds and are cut down to whole seconds, so 65500 ms is shown
            // from 65 s.
            activity.mGestureCurProgressTxt.setText(TimeFormatter.formatMinutesSeconds(
                    curTime / 1000));
            activity.mGestureTotalProgressTxt.setText(TimeFormatter.formatMinutesSeconds(
                    totalTime / 1000));
        } else {
            // The backward branch mirrors the forward one, swapping which arrow is visible and
            // using the other label.
            activity.mGestureForwardImg.setVisibility(View.GONE);
            activity.mGestureBackwardImg.setVisibility(View.VISIBLE);
            activity.mGestureTipTxt.setText("快退");
            activity.mGestureCurProgressTxt.setText(TimeFormatter.formatMinutesSeconds(
                    curTime / 1000));
            activity.mGestureTotalProgressTxt.setText(TimeFormatter.formatMinutesSeconds(
                    totalTime / 1000));
        }
    }
}
