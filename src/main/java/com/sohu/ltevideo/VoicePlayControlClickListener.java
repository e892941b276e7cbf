package com.sohu.ltevideo;

import android.view.View;

/**
 * The play/pause button of VoiceActivity. After the end (status 3) or an error (status 4), or
 * before any player exists, it plays the voice again through the network checks.
 */
final class VoicePlayControlClickListener implements View.OnClickListener {
    private VoiceActivity activity;

    VoicePlayControlClickListener(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.mSohuVideoPlayer == null || activity.mPlayStatus == 3 || activity.mPlayStatus == 4) {
            activity.checkPlayBack();
        } else if (activity.mSohuVideoPlayer.isPlaying()) {
            activity.mSohuVideoPlayer.pause();
        } else {
            activity.mSohuVideoPlayer.start();
        }
    }
}
