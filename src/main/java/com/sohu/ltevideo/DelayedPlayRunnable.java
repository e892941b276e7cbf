/*
 * When run, plays the PlayData captured at construction on the activity's mPhonePlayer with false,
 * doing nothing if the player is null at that moment.
 */
package com.sohu.ltevideo;

import com.sohu.app.play.PlayData;

final class DelayedPlayRunnable implements Runnable {
    private VoiceActivity activity;
    private PlayData data;

    DelayedPlayRunnable(VoiceActivity voiceActivity, PlayData playData) {
        activity = voiceActivity;
        data = playData;
    }

    @Override
    public final void run() {
        if (activity.mPhonePlayer != null) {
            activity.mPhonePlayer.play(data, false);
        }
    }
}
