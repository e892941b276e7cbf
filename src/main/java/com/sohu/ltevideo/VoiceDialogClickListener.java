/*
 * Handles button clicks for the voice screen's dialogs by the which value alone, ignoring
 * dialogId. -7 only dismisses. -6 dismisses and calls sendShakeActionToJS. -5 dismisses and
 * restarts playback when a player exists. Any other value leaves the dialog open.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools;

final class VoiceDialogClickListener implements DialogTools.DialogOnClickListener {
    private VoiceActivity activity;

    VoiceDialogClickListener(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override
    public final void onDialogClick(DialogInterface dialogInterface, int dialogId, int which) {
        switch (which) {
            case -7:
                dialogInterface.dismiss();
                return;
            case -6:
                dialogInterface.dismiss();
                activity.sendShakeActionToJS();
                return;
            case -5:
                dialogInterface.dismiss();
                if (activity.mPhonePlayer != null) {
                    activity.mPhonePlayer.restartPlaying(true);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
