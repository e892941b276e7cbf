package com.sohu.ltevideo;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

final class ScreenOrientationHandler extends Handler {
    private PlayActivity activity;

    ScreenOrientationHandler(PlayActivity activity) {
        this.activity = activity;
    }

    /**
     * A null rotator counts as unlocked. 4102 requests reverse landscape and 4103 requests
     * landscape.
     */
    public final void handleMessage(Message msg) {
        // Orientation changes are ignored while the rotator reports a lock
        if (this.activity.mScreenRotator == null || !this.activity.mScreenRotator.isPaused()) {
            switch (msg.what) {
                case 4102:
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    return;
                case 4103:
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    return;
                default:
                    return;
            }
        }
    }
}
