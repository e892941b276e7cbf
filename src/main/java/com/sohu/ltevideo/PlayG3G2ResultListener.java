/*
 * Passes the user's mobile-network dialog choice to the controller of the activity's
 * notifyG3G2Listener, and does nothing if that listener or its controller is null.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class PlayG3G2ResultListener implements Dialog3GResultListener {
    private PlayActivity activity;

    PlayG3G2ResultListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        if (activity.notifyG3G2Listener != null) {
            if (activity.notifyG3G2Listener.getController() != null) {
                activity.notifyG3G2Listener.getController().handleChoice(result);
            }
        }
    }
}
