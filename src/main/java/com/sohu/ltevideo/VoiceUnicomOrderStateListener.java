/*
 * Handles order-state results for a VoiceActivity held weakly. The observer update and the
 * onUnicomState callback both call handleOrdered when the reported value is 103 and the order
 * state stored in FreenetSharedPreferences is 1001 or 1002, and handUnOrdered in every other case.
 * The boolean passed is true from update and false from onUnicomState.
 */
package com.sohu.ltevideo;

import android.app.Activity;

import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.PolicyUnicomListener;
import com.sohu.ltevideo.freenet.UnicomUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

final class VoiceUnicomOrderStateListener implements PolicyUnicomListener {
    /**
     * Weak, so this listener does not keep a finished activity in memory; every callback checks it
     * first.
     */
    private WeakReference<Activity> activityRef = null;

    public VoiceUnicomOrderStateListener(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns null once the activity has been collected, and callers then do nothing.
     */
    private Activity getActivity() {
        return isAlive() ? this.activityRef.get() : null;
    }

    @Override
    public final boolean isAlive() {
        return this.activityRef != null && this.activityRef.get() != null;
    }

    /**
     * Null data is ignored without calling either handler. The VoiceActivity cast is outside the
     * try and requires that type. Example: data 103 with stored state 1002 gives
     * handleOrdered(true); 103 with any other stored state, any other Integer, or non-Integer data
     * caught below gives handUnOrdered(true).
     */
    @Override
    public final void update(Observable observable, Object data) {
        String tag = SohuActivityRoot.TAG;
        new StringBuilder("unicom_log : unicomGetOrderStateService result -- > update data = ").append(String.valueOf(data));
        if (data != null) {
            VoiceActivity voiceActivity = (VoiceActivity) getActivity();
            if (voiceActivity != null) {
                try {
                    if (((Integer) data).intValue() == 103) {
                        String orderTag = SohuActivityRoot.TAG;
                        int orderState = FreenetSharedPreferences.getOrderState(voiceActivity);
                        if (orderState == 1001 || orderState == 1002) {
                            String orderedTag = SohuActivityRoot.TAG;
                            voiceActivity.handleOrdered(true);
                            return;
                        }
                        String unorderedTag = SohuActivityRoot.TAG;
                    }
                } catch (Exception e) {
                }
                voiceActivity.handUnOrdered(true);
            }
        }
    }

    /**
     * The phone-number service is stopped first, whatever the state, before the same ordered or
     * unordered choice; 0 is returned on every path.
     */
    @Override
    public final int onUnicomState(int state) {
        String tag = SohuActivityRoot.TAG;
        new StringBuilder("unicom_log : unicomGetOrderStateService result -- > onUnicomState state = ").append(state);
        VoiceActivity voiceActivity = (VoiceActivity) getActivity();
        if (voiceActivity != null) {
            UnicomUtils.unicomGetPhoneNumberStopService();
            if (state == 103) {
                String orderTag = SohuActivityRoot.TAG;
                int orderState = FreenetSharedPreferences.getOrderState(voiceActivity);
                if (orderState == 1001 || orderState == 1002) {
                    voiceActivity.handleOrdered(false);
                    return 0;
                }
            }
            String unorderedTag = SohuActivityRoot.TAG;
            voiceActivity.handUnOrdered(false);
        }
        return 0;
    }
}
