/*
 * Network-settings prompt for the player: -7 dismisses and closes the player, -5 opens the system
 * wireless settings screen and then closes the player; other codes do nothing.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.content.Intent;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class WirelessSettingsDialogListener implements DialogOnClickListener {
    private PlayActivity activity;

    WirelessSettingsDialogListener(PlayActivity activity) {
        this.activity = activity;
    }

    public final void onDialogClick(DialogInterface dialog, int id, int what) {
        switch (what) {
            case -7:
                dialog.dismiss();
                this.activity.finish();
                return;
            case -5:
                Intent wirelessSettingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");
                wirelessSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivityForResult(wirelessSettingsIntent, 0);
                // The player closes right after launching settings, so leaving settings does not
                // land back in this player.
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
