/*
 * Receives order-state results for the preload screen and routes them to PreloadActivity as
 * ordered or unordered. The activity is held weakly, so isAlive turns false once it is collected,
 * and both callbacks then do nothing. Both paths count a result as ordered only when it is 103 and
 * the stored order state is 1001. onUnicomState passes false and update passes true.
 */
package com.sohu.ltevideo;

import android.app.Activity;

import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.PolicyUnicomListener;
import com.sohu.ltevideo.freenet.UnicomUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

final class UnicomOrderStateListener implements PolicyUnicomListener {
    private WeakReference<Activity> activityRef = null;

    public UnicomOrderStateListener(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * 获取activity
     */
    private Activity getActivity() {
        boolean bActivityObject = (activityRef != null && activityRef.get() != null);
        // Returns null when the reference is cleared; callers cast the result to PreloadActivity.
        return bActivityObject ? activityRef.get() : null;
    }

    @Override
    public final int onUnicomState(int state) {
        new StringBuilder("unicom_log : unicomGetOrderStateService result -- > onUnicomState state = ").append(state);
        PreloadActivity activity = (PreloadActivity)getActivity();
        if (activity != null) {
            // The phone number service is stopped before the state is handled, whatever the
            // outcome.
            UnicomUtils.unicomGetPhoneNumberStopService();
            if (state == 103 && FreenetSharedPreferences.getOrderState(activity) == 1001) {
                activity.handleOrdered(false);
            } else {
                activity.handUnOrdered(false);
            }
        }
        return 0;
    }

    @Override
    public final void update(Observable observable, Object data) {
        new StringBuilder("unicom_log : unicomGetOrderStateService result -- > update data = ").append(String.valueOf(data));
        PreloadActivity activity = (PreloadActivity)getActivity();
        if (activity != null) {
            // Null data counts as unordered.
            if (data == null) {
                activity.handUnOrdered(true);
            } else {
                try {
                    // Data that is not an Integer throws here, is caught, and falls through to
                    // handUnOrdered. The early return keeps a matched order from also being
                    // handled as unordered.
                    int orderState = (Integer) data;
                    if (orderState == 103 && FreenetSharedPreferences.getOrderState(activity) == 1001) {
                        activity.handleOrdered(true);
                        return;
                    }
                } catch (Exception e) {
                }
                activity.handUnOrdered(true);
            }
        }
    }

    @Override
    public final boolean isAlive() {
        return (activityRef != null && activityRef.get() != null);
    }
}
