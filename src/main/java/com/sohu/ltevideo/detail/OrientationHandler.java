/*
 * Handler that forces the detail activity into landscape on messages 4102 and 4103, unless the
 * screen rotator exists and is paused.
 */
package com.sohu.ltevideo.detail;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

final class OrientationHandler extends Handler {
    private VideoDetailActivity activity;

    OrientationHandler(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null rotator counts as active. Other message codes are ignored.
        if (this.activity.mScreenRotator == null || !this.activity.mScreenRotator.isPaused()) {
            switch (msg.what) {
                // 4102 selects reverse landscape and 4103 selects normal landscape.
                case 4102:
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                case 4103:
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        }
    }
}
