package com.sohu.ltevideo;

import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class G3G2ResultListener2 implements Dialog3GResultListener {
    private BaseActivity activity;

    G3G2ResultListener2(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onResult(int result) {
        // The listener or its controller may be absent, and then the result is dropped.
        if (this.activity.notifyG3G2Listener != null && this.activity.notifyG3G2Listener.getController() != null) {
            this.activity.notifyG3G2Listener.getController().handleChoice(result);
        }
    }
}
