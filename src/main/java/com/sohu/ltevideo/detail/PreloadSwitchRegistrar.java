/*
 * Ties a PreloadSwitchReceiver to an activity, so that activity finishes on the switch-to-preload
 * broadcast.
 */
package com.sohu.ltevideo.detail;

import android.app.Activity;
import android.content.IntentFilter;

public final class PreloadSwitchRegistrar {
    Activity activity;
    private PreloadSwitchReceiver receiver;

    public PreloadSwitchRegistrar(Activity activity) {
        this.activity = activity;
    }

    public final void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sohu.ltevideo.detail.PreloadDialog.switchtopreload");
        // Each call replaces the stored receiver with a new one, and unregister removes only that
        // one. The two calls must therefore alternate.
        this.receiver = new PreloadSwitchReceiver(this);
        this.activity.registerReceiver(this.receiver, filter);
    }

    public final void unregister() {
        this.activity.unregisterReceiver(this.receiver);
    }
}
