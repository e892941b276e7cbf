/*
 * When run, resets the activity's shaked flag to false.
 */
package com.sohu.ltevideo;

final class ShakeResetRunnable implements Runnable {
    private VoiceActivity activity;

    ShakeResetRunnable(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override
    public final void run() {
        activity.shaked = false;
    }
}
