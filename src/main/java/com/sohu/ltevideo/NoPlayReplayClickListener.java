/*
 * Hides the no-play layout, then clicks the play control image, so replay runs through the same
 * handler as the play button.
 */
package com.sohu.ltevideo;

import android.view.View;

final class NoPlayReplayClickListener implements View.OnClickListener {
    private VoiceActivity activity;

    NoPlayReplayClickListener(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.mNoPlayLayout.setVisibility(View.GONE);
        activity.mVoicePlaycontrolImageview.performClick();
    }
}
