/*
 * Handles the settings button on the individual center page: it records a statistics event, opens
 * the settings screen, and then records the click through the activity.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.view.View;

import com.sohu.app.statistics.Statistics;

/**
 *  设置按钮的点击事件监听
 */
final class IndividualSettingsClickListener implements View.OnClickListener {
    private IndividualCenterActivity activity;

    IndividualSettingsClickListener(IndividualCenterActivity individualCenterActivity) {
        activity = individualCenterActivity;
    }

    // 设置按钮的点击事件监听
    @Override
    public final void onClick(View v) {
        // The statistics record is tagged with the individual_center and settings strings read
        // from resources.
        Statistics.startRecord_GA(activity, activity.getResources().getString(R.string.individual_center),
                activity.getResources().getString(R.string.settings));
        // The intent is built with the application context, but the activity itself starts it.
        Intent setIntent = new Intent(activity.getApplicationContext(), SettingsActivity.class);
        activity.startActivity(setIntent);
        // The code 12006 is passed as-is to the activity's DM record.
        activity.individualCenterRecordForDM("12006");
    }

}
