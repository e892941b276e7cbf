/*
 * Date picker for the birthday field: it relabels its buttons with the app's ok and cancel
 * strings, closes when touched outside and shows one fixed title.
 */
package com.sohu.ltevideo;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

final class BirthdayPickerDialog extends DatePickerDialog {
    public BirthdayPickerDialog(PersonalInfoModifyActivity activity, Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        // The dialog itself listens to the positive button, so the base onClick passes the chosen
        // date on to callBack.
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), this);
        // A null listener makes the negative button only close the dialog, reporting no date.
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
        setCanceledOnTouchOutside(true);
    }

    public final void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
    }

    public final void setTitle(CharSequence title) {
        // The title argument is ignored, so every call shows the same fixed text.
        super.setTitle("生日");
    }

    public final void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }
}
