/*
 * Keeps the detail activity's user-present flag, and its player's, in step with screen broadcasts.
 */
package com.sohu.ltevideo.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    private VideoDetailActivity activity;

    ScreenStateReceiver(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
            this.activity.isUserPresent = false;
            // The player is updated only if one exists. The activity flag is set either way.
            if (this.activity.mPhonePlayer != null) {
                this.activity.mPhonePlayer.setUserPresent(false);
            }
        } else if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            this.activity.isUserPresent = true;
            if (this.activity.mPhonePlayer != null) {
                this.activity.mPhonePlayer.setUserPresent(true);
            }
        }
    }
}
