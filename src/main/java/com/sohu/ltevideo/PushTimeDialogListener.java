package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.mobile.utils.PushTimeRangeUtil;
import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class PushTimeDialogListener implements DialogOnClickListener {
    private SettingsActivity activity;

    PushTimeDialogListener(SettingsActivity act) {
        this.activity = act;
    }

    @Override
    public final void onDialogClick(DialogInterface dialog, int which, int buttonClick) {
        switch (buttonClick) {
            case -5:
                // confirm: save the new push time range
                dialog.dismiss();
                // Temp values are copied to current first, so the saved string and the label use
                // the newly picked times.
                activity.tempToCurrent();
                PushTimeRangeUtil.savePushLimitRange(
                        activity.getApplicationContext(),
                        PushTimeRangeUtil.getPushRangeTimeString(
                                activity.currentPushBeginHour, activity.currentPushEndHour, activity.currentPushBeginMinute,
                                activity.currentPushEndMinute));

                if (activity.pushTimeLimitRange != null) {
                    // Hours and minutes are compared. A begin time at or after the end time adds
                    // the "tomorrow" suffix, for example 22:00 to 07:00, but not 08:00 to 08:30.
                    if (activity.currentPushBeginHour * 60 + activity.currentPushBeginMinute >= activity.currentPushEndHour * 60 + activity.currentPushEndMinute) {
                        activity.pushTimeLimitRange.setText(activity.getPushTimeRange() + activity.getString(R.string.settings_push_tomorrow));
                    } else {
                        activity.pushTimeLimitRange.setText(activity.getPushTimeRange());
                    }
                }
                break;
            case -7: {
                // cancel: restore the pending values
                dialog.dismiss();
                // The picked times are reverted to the saved ones, so reopening the dialog shows
                // the current range.
                activity.currentToTemp();
                break;
            }
        }
    }
}
