/*
 * Applies the answer to the mobile-network prompt shown during playback: results 1 and 2 resume
 * and store g3g2 as true, differing in whether notify_me_in_g3g2 is stored true or false; result 3
 * closes the player; any other result only resumes.
 */
package com.sohu.ltevideo;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class PlayNetworkResultListener implements Dialog3GResultListener {
    private PlayActivity activity;

    PlayNetworkResultListener(PlayActivity activity) {
        this.activity = activity;
    }

    public final void onResult(int result) {
        if (result == 1) {
            if (this.activity.mPhonePlayer != null) {
                this.activity.mPhonePlayer.toContinuePlaying();
            }
            // Settings are written whether or not a player exists.
            SettingsSharedpreferenceTools.setSharedData(this.activity.getApplicationContext(), "g3g2", true);
            SettingsSharedpreferenceTools.setSharedData(this.activity.getApplicationContext(), "notify_me_in_g3g2", true);
        } else if (result == 2) {
            if (this.activity.mPhonePlayer != null) {
                this.activity.mPhonePlayer.toContinuePlaying();
                // For result 2 the player is also told through noNotifyG2G3 not to notify,
                // matching the false flag stored below.
                this.activity.mPhonePlayer.noNotifyG2G3();
            }
            SettingsSharedpreferenceTools.setSharedData(this.activity.getApplicationContext(), "g3g2", true);
            SettingsSharedpreferenceTools.setSharedData(this.activity.getApplicationContext(), "notify_me_in_g3g2", false);
        } else if (result == 3) {
            this.activity.finish();
        } else if (this.activity.mPhonePlayer != null) {
            this.activity.mPhonePlayer.toContinuePlaying();
        }
    }
}
