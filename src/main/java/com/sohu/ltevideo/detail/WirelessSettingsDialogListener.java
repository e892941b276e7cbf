/*
 * Dialog click handler for the no-data-network case. Type -7 dismisses the dialog and finishes the
 * activity, and type -5 opens the system wireless settings and then finishes. Other types are
 * ignored.
 */
package com.sohu.ltevideo.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

/**
 * 无数据网络
 */
final class WirelessSettingsDialogListener implements DialogOnClickListener {
    private VideoDetailActivity activity;

    WirelessSettingsDialogListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, int type) {
        switch (type) {
            case -7:
                dialog.dismiss();
                activity.finish();
                break;
            case -5:
                Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                // With FLAG_ACTIVITY_NEW_TASK, the settings screen starts in its own task, apart
                // from this activity, which finishes on the lines below.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivityForResult(i, 0);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
