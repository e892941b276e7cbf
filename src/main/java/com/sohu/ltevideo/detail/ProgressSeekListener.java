/*
 * Turns seek-bar percentages into player positions: each progress change computes a target from
 * the player's duration, and releasing the thumb seeks there.
 */
package com.sohu.ltevideo.detail;

import android.util.Log;
import android.widget.SeekBar;

/** Seeks the player to the position chosen on the seek bar. */
final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    private VideoDetailActivity activity;
    /**
     * Target position in milliseconds from the last progress change; it keeps its old value when
     * the duration reads 0.
     */
    private long progressPosition;

    ProgressSeekListener(final VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
        progressPosition = 0;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.mSohuVideoPlayer != null) {
            activity.duration = activity.mSohuVideoPlayer.getDuration();
            if (activity.duration == 0) {
                Log.e("test", "Error:duration is 0");
            } else {
                // For example, progress 25 with a duration of 200000 gives 50000.
                progressPosition = progress * activity.duration / 100;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.mSohuVideoPlayer != null) {
            // Compares the target with the duration stored by the last onProgressChanged.
            if (progressPosition < activity.duration) {
                activity.mSohuVideoPlayer.seekTo((int) progressPosition);
            } else if (progressPosition == activity.duration) { // at the very end, seek just before it
                // A duration of 0 or 1 leaves the position unchanged.
                if (activity.duration > 1) {
                    activity.mSohuVideoPlayer
                            .seekTo((int) (activity.duration - 1));
                }
            }
        }
    }

}
