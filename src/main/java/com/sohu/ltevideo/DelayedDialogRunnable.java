/*
 * When run, shows the DIALOG_GET_INFO_FAIL dialog through the activity's safeShowDialog.
 */
package com.sohu.ltevideo;

final class DelayedDialogRunnable implements Runnable {
    private VoiceActivity activity;

    DelayedDialogRunnable(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override
    public final void run() {
        activity.safeShowDialog(VoiceActivity.DIALOG_GET_INFO_FAIL);
    }
}
