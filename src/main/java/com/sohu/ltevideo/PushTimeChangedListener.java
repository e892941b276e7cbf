/*
 * Tracks edits in the two push-time pickers. The picked hour and minute are stored as the
 * activity's pending begin or end time and shown in the matching label.
 */
package com.sohu.ltevideo;

import android.widget.TimePicker;

import com.sohu.app.mobile.utils.PushTimeRangeUtil;

final class PushTimeChangedListener implements TimePicker.OnTimeChangedListener {

    private SettingsActivity activity;

    PushTimeChangedListener(SettingsActivity act) {
        this.activity = act;
    }

    @Override
    public final void onTimeChanged(TimePicker view,
                                    int hourOfDay, int minute) {
        String currentTime = PushTimeRangeUtil.getTimeShow(hourOfDay, minute);

        // The view id tells which picker fired, and a picker with any other id is ignored. The
        // begin label gets a trailing dash, for example 22:00 followed by a dash, so the two
        // labels read as a range.
        if (view.getId() == R.id.timePicker_begin) {
            activity.tempPushBeginHour = hourOfDay;
            activity.tempPushBeginMinute = minute;
            activity.pushTimeBeginTextView.setText(currentTime + "-");
        } else if (view.getId() == R.id.timePicker_end) {
            activity.tempPushEndHour = hourOfDay;
            activity.tempPushEndMinute = minute;
            activity.pushTimeEndTextView.setText(currentTime);
        }
    }
}
