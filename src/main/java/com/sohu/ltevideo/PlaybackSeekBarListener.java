package com.sohu.ltevideo;

import android.widget.SeekBar;

final class PlaybackSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DLNAControlActivity activity;

    PlaybackSeekBarListener(DLNAControlActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is a percent of movieDur. With 90050, the integer step is 900, so progress 50
        // gives 45000.
        activity.currentPlayTime = DLNAControlActivity.movieDur / 100 * progress;
        activity.textview_currenttime.setText(activity.getMovieDuration(activity.currentPlayTime));
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The seek is sent only when the drag ends, on a separate thread.
        new SeekThread(this).start();

    }

}
