/*
 * Progress dialog that shows and changes the music stream volume. onStart sets the bar's maximum
 * to the stream maximum and its progress to the current level. dispatchKeyEvent turns each volume
 * up or down press into a one-step change, applied to both AudioManager and the bar.
 */
package com.sohu.ltevideo.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

public class VolumeProgressDialog extends ProgressDialog {
    private AudioManager mAudioManager;
    /**
     * Read once in the constructor and reused both as the bar maximum and as the upper clamp.
     */
    private int mMaxVolume = 0;

    public VolumeProgressDialog(Context context) {
        super(context);
        mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isHandle = false;
        // A null event is reported as handled without touching the volume.
        if (event == null) {
            isHandle = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            // Only ACTION_DOWN changes the volume, but ACTION_UP is still consumed and not passed
            // on. For example, at 14 of a maximum of 15, one press gives 15, and further presses
            // stay at 15.
            if ( event.getAction() == KeyEvent.ACTION_DOWN) {
                int result = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1; // volume up
                if (result >= mMaxVolume) {
                    result = mMaxVolume;
                }
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, result, 0);
                setProgress(result);
            }
            isHandle = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int result = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1; // volume down
                // Clamped at 0, so pressing down at 0 writes 0 again. Flags of 0 keep the system
                // volume panel hidden.
                if (result <= 0) {
                    result = 0;
                }
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, result, 0);
                setProgress(result);
            }
            isHandle = true;
        } else {
            isHandle = super.dispatchKeyEvent(event);
        }
        return isHandle;
    }

    @Override
    public void onStart() {
        super.onStart();
        setMax(mMaxVolume);
        setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
    
}
