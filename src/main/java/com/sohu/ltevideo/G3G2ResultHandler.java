/*
 * Applies the answer from a Dialog3GResultListener dialog. Results 1 and 2 resume playback and set
 * g3g2 to true; they differ in notify_me_in_g3g2, true for 1 and false for 2, and 2 also calls
 * noNotifyG2G3. Result 3 posts MSG_NOT_PLAY_ON_3G delayed by 1200 instead of resuming. Any other
 * value only resumes.
 */
package com.sohu.ltevideo;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class G3G2ResultHandler implements Dialog3GResultListener {
    private VoiceActivity activity;

    G3G2ResultHandler(VoiceActivity voiceActivity) {
        activity = voiceActivity;
    }

    @Override
    public final void onResult(int result) {
        if (result == 1) {
            if (activity.mPhonePlayer != null) {
                activity.mPhonePlayer.toContinuePlaying();
            }
            // The preferences are written even when mPhonePlayer is null, so the choice is kept
            // either way.
            SettingsSharedpreferenceTools.setSharedData(activity.getApplicationContext(), "g3g2", true);
            SettingsSharedpreferenceTools.setSharedData(activity.getApplicationContext(), "notify_me_in_g3g2", true);
        } else if (result == 2) {
            if (activity.mPhonePlayer != null) {
                activity.mPhonePlayer.toContinuePlaying();
                activity.mPhonePlayer.noNotifyG2G3();
            }
            SettingsSharedpreferenceTools.setSharedData(activity.getApplicationContext(), "g3g2", true);
            SettingsSharedpreferenceTools.setSharedData(activity.getApplicationContext(), "notify_me_in_g3g2", false);
        } else if (result == 3) {
            if (activity.mHandler != null) {
                activity.mHandler.sendEmptyMessageDelayed(VoiceActivity.MSG_NOT_PLAY_ON_3G, 1200);
            }
        } else if (activity.mPhonePlayer != null) {
            activity.mPhonePlayer.toContinuePlaying();
        }
    }
}
