/*
 * Dialog click handler that holds no state. Types -7 and -5 both just dismiss the dialog, and any
 * other type leaves it showing.
 */
package com.sohu.ltevideo.detail;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class DismissOnlyDialogListener implements DialogOnClickListener {
    @Override
    public void onDialogClick(DialogInterface dialog, int which, int type) {
        switch (type) {
            case -7://只关闭
                dialog.dismiss();
                break;
            case -5:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
