/*
 * Turns seek bar percentages into player positions for VoiceActivity. Each progress change
 * refreshes the activity's duration and stores the target position, and releasing the bar seeks to
 * it unless the play status is 4.
 */
package com.sohu.ltevideo;

import android.util.Log;
import android.widget.SeekBar;

final class VoiceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    VoiceSeekBarListener(VoiceActivity activity) {
        this.activity = activity;
        seekPosition = 0L;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.mSohuVideoPlayer != null) {
            activity.duration = activity.mSohuVideoPlayer.getDuration();
            if (activity.duration == 0) {
                Log.e("test", "Error:duration is 0");
            } else {
                // Example: a duration of 200000 at progress 25 gives 50000. While the duration is
                // 0 the previous target is kept.
                seekPosition = activity.duration * progress / 100;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.mSohuVideoPlayer != null
                && activity.mPlayStatus != 4) {
            // A target at the very end seeks to one unit before the duration; a target past the
            // duration does not seek at all.
            if (seekPosition < activity.duration) {
                activity.mSohuVideoPlayer.seekTo((int)seekPosition);
            } else if (seekPosition == activity.duration &&
                    activity.duration > 1) {
                activity.mSohuVideoPlayer.seekTo(activity.duration - 1);
            }
        }
    }

    private VoiceActivity activity;
    private long seekPosition;
}
