package com.sohu.ltevideo;

import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class G3G2ResultListener2 implements Dialog3GResultListener {
    private BaseActivity activity;

    G3G2ResultListener2(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onResult(int result) {
        // The listener or its result listener may be absent, and then the result is dropped.
        if (this.activity.notifyG3G2Listener != null && this.activity.notifyG3G2Listener.getResultListener() != null) {
            this.activity.notifyG3G2Listener.getResultListener().notifyResult(result);
        }
    }
}
