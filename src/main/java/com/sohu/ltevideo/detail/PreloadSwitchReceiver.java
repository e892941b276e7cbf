/*
 * Broadcast receiver that finishes the registrar's activity when the switch-to-preload action
 * arrives. Other actions are ignored.
 */
package com.sohu.ltevideo.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PreloadSwitchReceiver extends BroadcastReceiver {
    private PreloadSwitchRegistrar owner;

    PreloadSwitchReceiver(PreloadSwitchRegistrar owner) {
        this.owner = owner;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.sohu.ltevideo.detail.PreloadDialog.switchtopreload".equals(action)) {
            // Reaches the activity through the registrar's package-private field.
            this.owner.activity.finish();
        }
    }
}
