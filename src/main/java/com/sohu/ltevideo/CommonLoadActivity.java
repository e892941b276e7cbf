/*
 * Base activity for screens that pause before loading to show a 3G network warning. Showing dialog
 * id DIALOG_3G_ALERT makes onCreateDialog build it with G3G2Dialog around alertDialogResult, a
 * listener built with this activity. Subclasses supply the two abstract steps for after the
 * warning.
 */
package com.sohu.ltevideo;

import android.app.Dialog;

import com.sohu.ltevideo.utils.Dialog3GAlertUtil.G3G2Dialog;
import com.sohu.ltevideo.utils.Dialog3GResultListener;

/**
 * 通用的用于处理3G提示对话框之后的操作。
 * 
 */
public abstract class CommonLoadActivity extends SohuActivityRoot {

    protected Dialog3GResultListener alertDialogResult = new CommonLoadResultListener(
            this);

    public static final int DIALOG_3G_ALERT = 1;

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DIALOG_3G_ALERT:
            // The dialog needs this listener, so an activity that has cleared the field fails with
            // a RuntimeException.
            if (alertDialogResult != null) {
                return G3G2Dialog.show(this, alertDialogResult);
            } else {
                throw new RuntimeException("I3GAlertDialogResult is null");
            }
        default:
            // Any other dialog id falls through to the superclass.
            return super.onCreateDialog(id);
        }

    }

    /**
     * 
     * 功能描述：3G提示之后继续加载。
     * 
     */
    public abstract void continueLoadAfterAlert();

    /**
     * 
     * 功能描述：3G提示之后取消加载。
     * 
     */
    public abstract void terminateLoadAfterAlert();

}
