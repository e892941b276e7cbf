/*
 * Copies the date picked in the dialog into the activity's year, month and day fields and then has
 * it refresh the display.
 */
package com.sohu.ltevideo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    private PersonalInfoModifyActivity activity;

    BirthdayDateSetListener(PersonalInfoModifyActivity activity) {
        this.activity = activity;
    }

    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The fields are set before updateDisplay so it reads the new date; monthOfYear stays
        // zero-based as DatePicker reports it, e.g. March arrives as 2.
        this.activity.mYear = year;
        this.activity.mMonth = monthOfYear;
        this.activity.mDay = dayOfMonth;
        this.activity.updateDisplay();
    }
}
