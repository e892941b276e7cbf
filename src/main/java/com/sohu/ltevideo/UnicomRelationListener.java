/*
 * Receives phone number and order relation results for the preload screen and forwards them to
 * PreloadActivity. The activity is held weakly, so a collected activity makes the callbacks do
 * nothing. onUnicomState passes the state with false, and update passes an Integer result with
 * true. A result of 102 or 103 also stops the phone number service.
 */
package com.sohu.ltevideo;

import android.app.Activity;

import com.sohu.ltevideo.freenet.PolicyUnicomListener;
import com.sohu.ltevideo.freenet.UnicomUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

final class UnicomRelationListener implements PolicyUnicomListener {
    private WeakReference<Activity> activityRef = null;

    public UnicomRelationListener(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * 获取activity
     */
    private Activity getActivity() {
        boolean bActivityObject = (activityRef != null && activityRef.get() != null);
        return bActivityObject ? activityRef.get() : null;
    }

    @Override
    public final int onUnicomState(int state) {
        new StringBuilder("unicom_log : startPhoneNumAndOrderRelationService -- > onUnicomState state : ").append(state);
        PreloadActivity activity = (PreloadActivity)getActivity();
        if (activity != null) {
            // The result is handled before the service is stopped.
            activity.handlePhoneNumAndOrderRelationResult(state, false);
            if(state == 102 || state == 103) {
                UnicomUtils.unicomGetPhoneNumberStopService();
            }
        }
        return 0;
    }

    @Override
    public final void update(Observable arg0, Object data) {
        PreloadActivity activity = (PreloadActivity)getActivity();
        if (activity != null) {
            // Null data skips relation handling and goes straight to tryToPreload.
            if (data == null) {
                new StringBuilder("startPhoneNumAndOrderRelationService update :: data : ").append(data);
                activity.tryToPreload();
            } else {
                new StringBuilder("unicom_log : startPhoneNumAndOrderRelationService -- > update data = ").append(String.valueOf(data));
                int relation;
                // Non-Integer data fails the cast and falls back to tryToPreload. Since the catch
                // wraps the handling call too, an exception thrown there also ends in
                // tryToPreload.
                try {
                    relation = (Integer) data;
                    activity.handlePhoneNumAndOrderRelationResult(relation, true);
                    if(relation == 102 || relation == 103) {
                        UnicomUtils.unicomGetPhoneNumberStopService();
                    }
                } catch (Exception e) {
                    activity.tryToPreload();
                }
            }
        }
    }
    
    @Override
    public final boolean isAlive() {
        return (activityRef != null && activityRef.get() != null);
    }
}
