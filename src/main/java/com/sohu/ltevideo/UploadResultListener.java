/*
 * Relays an avatar upload result to a weakly held Handler as a MSG_AVATAR_UPLOADED message, with
 * the result code in arg1 and the result object in obj; nothing is sent once the handler is gone.
 */
package com.sohu.ltevideo;

import android.os.Handler;
import android.os.Message;

import com.sohu.ltevideo.utils.UploadCallback;

import java.lang.ref.WeakReference;

final class UploadResultListener implements UploadCallback {
    private final WeakReference<Handler> handlerRef;

    public UploadResultListener(WeakReference<Handler> handlerReference) {
        this.handlerRef = handlerReference;
    }

    public final void onResult(int code, Object result) {
        boolean isHandlerSafe;
        // A null reference and a collected handler are treated alike: the result is dropped.
        if (this.handlerRef == null || this.handlerRef.get() == null) {
            isHandlerSafe = false;
        } else {
            isHandlerSafe = true;
        }
        if (isHandlerSafe) {
            Message msg = Message.obtain();
            msg.obj = result;
            msg.what = PersonalInfoModifyActivity.MSG_AVATAR_UPLOADED;
            msg.arg1 = code;
            this.handlerRef.get().sendMessage(msg);
        }
    }
}
