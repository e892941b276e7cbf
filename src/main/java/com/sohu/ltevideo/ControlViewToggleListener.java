package com.sohu.ltevideo;

import android.view.View;

final class ControlViewToggleListener implements View.OnClickListener {
    private VoiceActivity activity;

    ControlViewToggleListener(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override
    public final void onClick(View view) {
        // Toggles between VISIBLE (0) and GONE (8); an INVISIBLE view also becomes VISIBLE.
        if (activity.mVoicePlayControlView.getVisibility() == 0) {
            activity.mVoicePlayControlView.setVisibility(8);
        } else {
            activity.mVoicePlayControlView.setVisibility(0);
        }
    }
}
