/*
 * Acts on the item chosen in a dialog. Items 1 and 2 both store true for g3g2, with
 * notify_me_in_g3g2 set true for 1 and false for 2, and then continue the load. Item 3 ends the
 * load. Any other value continues without touching preferences.
 */
package com.sohu.ltevideo;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class CommonLoadResultListener implements Dialog3GResultListener {
    private CommonLoadActivity activity;
    
    CommonLoadResultListener(CommonLoadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(int selectItem) {
        if (selectItem == 1) {
            SettingsSharedpreferenceTools.setSharedData(activity.getApplicationContext(),
                    "g3g2", true);
            SettingsSharedpreferenceTools.setSharedData(activity.getApplicationContext(),
                    "notify_me_in_g3g2", true);
        } else if (selectItem == 2) {
            SettingsSharedpreferenceTools.setSharedData(activity.getApplicationContext(),
                    "g3g2", true);
            SettingsSharedpreferenceTools.setSharedData(activity.getApplicationContext(),
                    "notify_me_in_g3g2", false);
        } else if (selectItem == 3) {
            // The return keeps continueLoadAfterAlert from running once the load has been ended.
            activity.terminateLoadAfterAlert();
            return;
        }
        activity.continueLoadAfterAlert();
    }
}
