/*
 * Forwards the result of an initialisation observable to VoiceActivity.handleUnicomState, with
 * true when it arrives through update and false through initUnicom. In update the data must be an
 * Integer. If the cast or the handler throws, as null data does on intValue, playback falls back
 * to startPlay with the activity's current mVoiceInfo.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.freenet.InitUnicomObservable;

import java.util.Observable;

final class InitUnicomListener implements InitUnicomObservable.InitUnicomObserver {
    private VoiceActivity activity;

    InitUnicomListener(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override
    public final void update(Observable observable, Object data) {
        String tag = SohuActivityRoot.TAG;
        new StringBuilder("unicom_log : initUnicomTypeObservabler result -- > update data =   ").append(String.valueOf(data));
        try {
            VoiceActivity.handleUnicomState(activity, ((Integer) data).intValue(), true);
        } catch (Exception e) {
            e.printStackTrace();
            activity.startPlay(activity.mVoiceInfo);
        }
        String logTag = SohuActivityRoot.TAG;
    }

    @Override
    public final void initUnicom(int state) {
        String tag = SohuActivityRoot.TAG;
        new StringBuilder("unicom_log : initUnicomTypeObservabler result -- > initUnicom state success ?  ").append(String.valueOf(state == 0));
        VoiceActivity.handleUnicomState(activity, state, false);
    }
}
