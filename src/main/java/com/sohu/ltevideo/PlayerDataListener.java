/*
 * Relays DataProvider results to a weakly held Handler: onDataReady sends what 0 with the
 * DataHolder in obj, onNoData sends what 1 with the boxed error code, each carrying the fixed arg1
 * tag. Nothing is sent when the reference is null or its handler has been collected.
 */
package com.sohu.ltevideo;

import android.os.Handler;
import android.os.Message;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;

import java.lang.ref.WeakReference;

final class PlayerDataListener implements DataListener {
    private final WeakReference<Handler> handlerRef;
    private final int arg1;

    public PlayerDataListener(WeakReference<Handler> handlerReference, int arg1) {
        this.handlerRef = handlerReference;
        this.arg1 = arg1;
    }

    private void sendMessageToHandler(Object obj, int what) {
        boolean isHandlerSafe;
        // The handler is read from the reference once into a local, so the null check and the send
        // act on the same object.
        Handler handler = this.handlerRef == null ? null : this.handlerRef.get();
        if (handler == null) {
            isHandlerSafe = false;
        } else {
            isHandlerSafe = true;
        }
        if (isHandlerSafe) {
            Message msg = Message.obtain();
            msg.obj = obj;
            msg.what = what;
            msg.arg1 = this.arg1;
            handler.sendMessage(msg);
        }
    }

    public final void onDataReady(DataHolder dataHolder) {
        sendMessageToHandler(dataHolder, 0);
    }

    public final void onNoData(int errorCode) {
        sendMessageToHandler(errorCode, 1);
    }
}
