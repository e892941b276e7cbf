/*
 * Flips the activity's play control view between VISIBLE and GONE on each click; an INVISIBLE view
 * counts as hidden and becomes VISIBLE.
 */
package com.sohu.ltevideo;

import android.view.View;

final class ControlViewToggleListener implements View.OnClickListener {
    private VoiceActivity activity;

    ControlViewToggleListener(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.mVoicePlayControlView.getVisibility() == View.VISIBLE) {
            activity.mVoicePlayControlView.setVisibility(View.GONE);
        } else {
            activity.mVoicePlayControlView.setVisibility(View.VISIBLE);
        }
    }
}
