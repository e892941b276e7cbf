/*
 * Handles the two buttons of the wireless display prompt. Connect opens the system screen for the
 * WIFI_DISPLAY_SETTINGS action, and cancel closes the prompt. Both buttons finish the activity;
 * other view ids are ignored.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class WifiDisplayViewClickListener implements View.OnClickListener {
    private WifiDisplayViewActivity activity;

    WifiDisplayViewClickListener(WifiDisplayViewActivity wifiDisplayViewActivity) {
        activity = wifiDisplayViewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_connect_wifidisplay:
                // The finally block finishes the activity whether the settings screen opened or
                // the launch threw, for example when no activity handles the action; in that case
                // the toast is shown first.
                try {
                    activity.startActivity(new Intent("android.settings.WIFI_DISPLAY_SETTINGS"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity.getApplicationContext(), R.string.not_support_wifidisplay, Toast.LENGTH_SHORT).show();
                } finally {
                    activity.finish();
                }
                return;
            case R.id.btn_cancel_wifidisplay:
                activity.finish();
                return;
            default:
                return;
        }
    }
}
