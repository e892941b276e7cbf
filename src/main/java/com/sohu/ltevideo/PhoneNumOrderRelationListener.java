/*
 * Passes phone-number and order-relation results to
 * VoiceActivity.handlePhoneNumAndOrderRelationResult, flagged true from update and false from
 * onUnicomState. After a result of 102 or 103 the phone-number service is stopped. In update, null
 * data or any exception from the cast or the handler goes to handlePhoneNumError instead, and that
 * path leaves the service running.
 */
package com.sohu.ltevideo;

import android.app.Activity;

import com.sohu.ltevideo.freenet.PolicyUnicomListener;
import com.sohu.ltevideo.freenet.UnicomUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

/**
 * Holds the activity weakly, like VoiceUnicomOrderStateListener; callbacks do nothing once it is
 * collected.
 */
final class PhoneNumOrderRelationListener implements PolicyUnicomListener {
    private WeakReference<Activity> activityRef = null;

    public PhoneNumOrderRelationListener(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    private Activity getActivity() {
        return isAlive() ? this.activityRef.get() : null;
    }

    @Override
    public final boolean isAlive() {
        return this.activityRef != null && this.activityRef.get() != null;
    }

    @Override
    public final void update(Observable observable, Object data) {
        String tag = SohuActivityRoot.TAG;
        new StringBuilder("unicom_log : startPhoneNumAndOrderRelationService -- > update data = ").append(String.valueOf(data));
        // This cast sits outside the try, so the activity given to the constructor must be a
        // VoiceActivity; once it has been collected, update returns without acting.
        VoiceActivity voiceActivity = (VoiceActivity) getActivity();
        if (voiceActivity != null) {
            if (data == null) {
                String nullTag = SohuActivityRoot.TAG;
                new StringBuilder("startPhoneNumAndOrderRelationService update :: data : ").append(data);
                VoiceActivity.handlePhoneNumError(voiceActivity);
                return;
            }
            try {
                int intValue = ((Integer) data).intValue();
                String resultTag = SohuActivityRoot.TAG;
                // If this call throws, the stop below is skipped and the catch reports an error
                // instead.
                voiceActivity.handlePhoneNumAndOrderRelationResult(((Integer) data).intValue(), true);
                if (intValue == 102 || intValue == 103) {
                    UnicomUtils.unicomGetPhoneNumberStopService();
                }
            } catch (Exception e) {
                String errorTag = SohuActivityRoot.TAG;
                VoiceActivity.handlePhoneNumError(voiceActivity);
            }
        }
    }

    @Override
    public final int onUnicomState(int state) {
        String tag = SohuActivityRoot.TAG;
        new StringBuilder("unicom_log : startPhoneNumAndOrderRelationService -- > onUnicomState state : ").append(state);
        VoiceActivity voiceActivity = (VoiceActivity) getActivity();
        if (voiceActivity != null) {
            voiceActivity.handlePhoneNumAndOrderRelationResult(state, false);
            if (state == 102 || state == 103) {
                UnicomUtils.unicomGetPhoneNumberStopService();
            }
        }
        // Returns 0 in every case, including when the activity is gone.
        return 0;
    }
}
