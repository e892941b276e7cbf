/*
 * Key listener for a dialog shown by FirstNavigationActivityGroup: the back key closes the dialog
 * and finishes the activity.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 按返回键关闭对话框并退出的监听
 */
final class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    private FirstNavigationActivityGroup activity;

    BackKeyDismissListener(FirstNavigationActivityGroup activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (dialog != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                System.out.println("ccccc");
                dialog.dismiss();
                activity.finish();

            }
        }
        // Returns true for every key, not only back, so the dialog does no key handling of its own
        // while this listener is set.
        return true;
    }

}
