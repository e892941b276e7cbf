/*
 * Receives the phone-number and order-relation result and passes it to PlayActivity's
 * handlePhoneNumAndOrderRelationResult. onUnicomState passes false and update passes true. States
 * 102 and 103 also stop the phone-number service after the activity has handled them. The activity
 * is held weakly, so callbacks do nothing once it has been collected.
 */
package com.sohu.ltevideo;

import android.app.Activity;

import com.sohu.ltevideo.freenet.PolicyUnicomListener;
import com.sohu.ltevideo.freenet.UnicomUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

final class PhoneNumRelationListener implements PolicyUnicomListener {
    public PhoneNumRelationListener(Activity activity) {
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
        new StringBuilder("unicom_log : startPhoneNumAndOrderRelationService -- > onUnicomState state : ").append(arg0);
        // The activity must be a PlayActivity, since the cast is unchecked.
        PlayActivity mParent = (PlayActivity) getActivity();
        if (mParent == null) {
            return 0;
        }
        mParent.handlePhoneNumAndOrderRelationResult(arg0, false);
        if (arg0 == 102
                || arg0 == 103) {
            UnicomUtils.unicomGetPhoneNumberStopService();
        }
        return 0;
    }

    @Override
    public void update(Observable observable, Object data) {
        new StringBuilder("unicom_log : startPhoneNumAndOrderRelationService -- > update data = ").append(String.valueOf(data));
        PlayActivity mParent = (PlayActivity) getActivity();
        if (mParent == null) {
            return;
        }
        // Null data skips result handling and starts playback directly.
        if (null == data) {
            new StringBuilder("startPhoneNumAndOrderRelationService update :: data : ").append(data);
            mParent.startFirstPlay();
        } else {
            try {
                // Data that is not an Integer throws ClassCastException, which is caught so that
                // playback still starts.
                int state = (Integer) data;
                mParent.handlePhoneNumAndOrderRelationResult((Integer) data, true);
                if (state == 102
                        || state == 103) {
                    UnicomUtils.unicomGetPhoneNumberStopService();
                }
            } catch (Exception e) {
                mParent.startFirstPlay();
            }
        }
    }
}
