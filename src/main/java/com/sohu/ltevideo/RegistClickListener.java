/*
 * Guards the register button behind a network check.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.widgetHelper.ToastTools;

final class RegistClickListener implements View.OnClickListener {
    private RegistActivity activity = null;
    
    RegistClickListener(RegistActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // A state of 0 is treated as no connection and only shows the check_network toast. Any
        // other value starts registration through registBtnAction.
        if (NetTools.checkNetState(activity
                .getApplicationContext()) == 0) {
            ToastTools.getToast(activity.getApplicationContext(),
                    R.string.check_network).show();
        } else {
            activity.registBtnAction();
        }
    }

}
