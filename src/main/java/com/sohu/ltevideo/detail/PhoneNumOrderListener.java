/*
 * Passes phone-number and order-relation states to
 * VideoDetailActivity.handlePhoneNumAndOrderRelationResult, with false from onUnicomState and true
 * from update. It stops the phone-number service only after states 102 or 103, so it keeps running
 * for other states. update falls back to playVideo when its data is null or the handling fails.
 * The activity is held weakly, isAlive reports whether it still exists, and a collected activity
 * makes both callbacks do nothing.
 */
package com.sohu.ltevideo.detail;

import android.app.Activity;

import com.sohu.ltevideo.freenet.PolicyUnicomListener;
import com.sohu.ltevideo.freenet.UnicomUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

final class PhoneNumOrderListener implements PolicyUnicomListener {
    private final WeakReference<VideoDetailActivity> activityRef;

    /**
     * @param act
     *            持有的VideoDetailActivity
     */
    public PhoneNumOrderListener(Activity act) {
        // The argument must be a VideoDetailActivity; any other Activity throws ClassCastException
        // here.
        activityRef = new WeakReference<VideoDetailActivity>((VideoDetailActivity) act);
    }

    private Activity getActivity() {
        return ((activityRef != null) && (activityRef.get() != null)) ? activityRef.get() : null;
    }

    @Override
    public final boolean isAlive() {
        return (activityRef != null) && (activityRef.get() != null);
    }

    @Override
    public final int onUnicomState(int state) {
        VideoDetailActivity activity = (VideoDetailActivity) getActivity();
        if (activity != null) {
            // The activity handles the state first; the service is stopped afterwards, and only
            // for 102 or 103.
            activity.handlePhoneNumAndOrderRelationResult(state, false);
            if (state == 102
                    || state == 103) {
                UnicomUtils.unicomGetPhoneNumberStopService();
            }
        }
        return 0;
    }

    @Override
    public final void update(Observable observable, Object data) {
        VideoDetailActivity activity = (VideoDetailActivity) getActivity();
        if (activity != null) {
            if (data == null) {
                activity.playVideo();
            } else {
                try {
                    int state = (Integer) data;
                    activity.handlePhoneNumAndOrderRelationResult((Integer) data, true);
                    if (state == 102
                            || state == 103) {
                        UnicomUtils.unicomGetPhoneNumberStopService();
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown inside the result handler, not only a
                    // failed Integer cast, and in either case it starts playback instead.
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().playVideo();
                    }
                }
            }
        }
    }
}
