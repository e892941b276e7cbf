/*
 * Keeps currentVolume in step with the volume slider. When the slider is released, calls
 * initVolume with whether the value is 0 and sends the volume to dlna on a VolumeSetThread.
 */
package com.sohu.ltevideo;

import android.widget.SeekBar;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DLNAControlActivity activity;
    
    VolumeSeekBarListener(DLNAControlActivity activity) {
        this.activity = activity;
    }
    
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.currentVolume = progress;
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        activity.initVolume(activity.currentVolume == 0);
        new VolumeSetThread(this).start();
    }

}
