/*
 * Handler that passes each message to BaseActivity.handleMessageFromHandler while holding the
 * activity only weakly, so this handler does not keep it reachable.
 */
package com.sohu.ltevideo;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakActivityHandler extends Handler {
    private WeakReference<BaseActivity> activityRef = null;

    public WeakActivityHandler(BaseActivity activity) {
        // A null activity leaves the reference null, and every later message is then dropped.
        if (activity != null) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    public final void handleMessage(Message msg) {
        if (this.activityRef != null) {
            BaseActivity mActivity = this.activityRef.get();
            // Once the activity has been collected, messages are dropped.
            if (mActivity != null) {
                mActivity.handleMessageFromHandler(msg);
            }
        }
    }
}
