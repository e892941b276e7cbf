/*
 * Passes the modelState reported to this Dialog3GResultListener on to handleChoice of the
 * controller held by the upload activity's notifyG3G2Listener. The result is dropped when that
 * listener or its controller is null.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class G3G2ResultListener implements Dialog3GResultListener
{
    private NewUploadInfoActivity activity;

    G3G2ResultListener(NewUploadInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override public final void onResult(int modelState)
    {
        if (activity.notifyG3G2Listener == null || activity.notifyG3G2Listener.getController() == null)
        {
            return;
        }
        activity.notifyG3G2Listener.getController().handleChoice(modelState);
    }
}
