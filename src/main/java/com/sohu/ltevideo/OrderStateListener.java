/*
 * Receives the result of the order-state check and routes it to PlayActivity. Result code 103,
 * combined with a stored order state of 1001 or 1002, leads to handleOrdered; every other case
 * leads to handUnOrdered. onUnicomState passes false and update passes true as the flag. The
 * activity is held through a weak reference, so this listener does not keep it alive, and each
 * callback does nothing once it has been collected.
 */
package com.sohu.ltevideo;

import android.app.Activity;

import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.PolicyUnicomListener;
import com.sohu.ltevideo.freenet.UnicomUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

final class OrderStateListener implements PolicyUnicomListener {
    public OrderStateListener(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * Field initializers run before the constructor body, so this null does not overwrite the
     * reference set in the constructor.
     */
    private WeakReference<Activity> activityRef = null;

    private Activity getActivity() {
        Activity act = null;
        if (activityRef != null && activityRef.get() != null) {
            act = activityRef.get();
        }
        return act;
    }

    @Override
    public boolean isAlive() {
        boolean isAlive = false;
        if (activityRef != null && activityRef.get() != null) {
            isAlive = true;
        }
        return isAlive;
    }

    @Override
    public int onUnicomState(int arg0) {
        new StringBuilder("unicom_log : unicomGetOrderStateService result -- > onUnicomState state = ").append(arg0);
        // The activity must be a PlayActivity, because the result of getActivity is cast without a
        // check.
        PlayActivity mParent = (PlayActivity) getActivity();
        if (mParent == null) {
            return 0;
        }
        // The phone-number service is stopped on every result, before the state is examined.
        UnicomUtils.unicomGetPhoneNumberStopService();
        if (arg0 == 103) {
            int freeNetFlowState = FreenetSharedPreferences.getOrderState(mParent);
            if (freeNetFlowState == 1001
                    || freeNetFlowState == 1002) {
                mParent.handleOrdered(false);
                return 0;
            }
        }
        mParent.handUnOrdered(false);
        return 0;
    }

    @Override
    public void update(Observable observable, Object data) {
        new StringBuilder("unicom_log : unicomGetOrderStateService result -- > update data = ").append(String.valueOf(data));
        // Null data returns without calling either handler.
        if (null == data) {
            return;
        }
        PlayActivity mParent = (PlayActivity) getActivity();
        if (mParent == null) {
            return;
        }
        try {
            // Data that is not an Integer throws ClassCastException, which is caught, so
            // handUnOrdered(true) runs.
            int call_back_code = (Integer) data;
            if (call_back_code == 103) {
                int freeNetFlowState = FreenetSharedPreferences.getOrderState(mParent);
                if (freeNetFlowState == 1001
                        || freeNetFlowState == 1002) {
                    mParent.handleOrdered(true);
                    return;
                }
            }
        } catch (Exception e) {
            // treated as not ordered below
        }
        mParent.handUnOrdered(true);
    }
}
