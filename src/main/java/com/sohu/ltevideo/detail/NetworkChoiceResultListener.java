/*
 * Acts on the result of the network prompt behind Dialog3GResultListener. It resumes or cancels
 * playback on the detail activity and stores the choice in two shared-preference flags.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class NetworkChoiceResultListener implements Dialog3GResultListener {
    private VideoDetailActivity activity;

    NetworkChoiceResultListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.sohu.ltevideo.utils.Dialog3GResultListener
    public final void onResult(int result) {
        // Result 1 resumes playback and keeps future prompts on, with g3g2 and notify_me_in_g3g2
        // both true.
        if (result == 1) {
            if (this.activity.mPhonePlayer != null) {
                this.activity.mPhonePlayer.toContinuePlaying();
            }
            SettingsSharedpreferenceTools.setSharedData(this.activity.getApplicationContext(), "g3g2", true);
            SettingsSharedpreferenceTools.setSharedData(this.activity.getApplicationContext(), "notify_me_in_g3g2", true);
        } else if (result == 2) {
            if (this.activity.mPhonePlayer != null) {
                this.activity.mPhonePlayer.toContinuePlaying();
                this.activity.mPhonePlayer.noNotifyG2G3();
            }
            SettingsSharedpreferenceTools.setSharedData(this.activity.getApplicationContext(), "g3g2", true);
            SettingsSharedpreferenceTools.setSharedData(this.activity.getApplicationContext(), "notify_me_in_g3g2", false);
        } else if (result == 3) {
            this.activity.playCancel = true;
            this.activity.reInitPage(false);
            if (this.activity.mHandler != null) {
                this.activity.mHandler.sendEmptyMessageDelayed(VideoDetailActivity.MSG_RELEASE_PHONE_PLAYER, 1200L);
            }
        } else if (this.activity.mPhonePlayer != null) {
            this.activity.mPhonePlayer.toContinuePlaying();
        }
    }
}
