/*
 * Forwards a dialog result to the controller of activity.notifyG3G2Listener, dropping it when that
 * listener or its controller is null.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class NotifyG3G2ResultListener implements Dialog3GResultListener {
    private VoiceActivity activity;

    NotifyG3G2ResultListener(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override
    public final void onResult(int result) {
        if (activity.notifyG3G2Listener != null && activity.notifyG3G2Listener.getController() != null) {
            activity.notifyG3G2Listener.getController().handleChoice(result);
        }
    }
}
