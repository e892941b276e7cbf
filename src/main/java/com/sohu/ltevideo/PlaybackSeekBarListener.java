/*
 * Maps the playback seek bar to a time. Dragging sets currentPlayTime and the shown time as a
 * percent of movieDur, and releasing the bar starts a SeekThread that sends that time to dlna.
 */
package com.sohu.ltevideo;

import android.widget.SeekBar;

final class PlaybackSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DLNAControlActivity activity;

    PlaybackSeekBarListener(DLNAControlActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is a percent of movieDur. With 90050, progress 50
        // gives 45025.
        activity.currentPlayTime = (int) ((long) DLNAControlActivity.movieDur * progress / 100);
        activity.textview_currenttime.setText(activity.getMovieDuration(activity.currentPlayTime));
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The seek runs off the UI thread and uses whatever currentPlayTime the last drag left.
        new SeekThread(this).start();

    }

}
