package com.sohu.ltevideo;

import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class BaseActivityG3G2ResultListener implements Dialog3GResultListener {
    private BaseActivity activity;

    BaseActivityG3G2ResultListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onResult(int result) {
        // The listener or its controller may be absent, and then the result is dropped.
        if (this.activity.notifyG3G2Listener != null && this.activity.notifyG3G2Listener.getController() != null) {
            this.activity.notifyG3G2Listener.getController().handleChoice(result);
        }
    }
}
