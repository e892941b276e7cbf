/*
 * Turns data-provider callbacks into Handler messages, reaching the handler through a weak
 * reference. Ready data is sent with what 2 and the holder as obj. No-data is sent with what 3 and
 * the boxed code as obj. Both set arg1 to 1.
 */
package com.sohu.ltevideo;

import android.os.Handler;
import android.os.Message;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;

import java.lang.ref.WeakReference;

final class HandlerDataListener implements DataListener {
    private final WeakReference<Handler> handlerRef;
    
    public HandlerDataListener(WeakReference<Handler> handlerRef) {
        this.handlerRef = handlerRef;
    }

    private void sendMessageToHandler(Object object, int what) {
        // If the reference or its handler is gone, the callback is dropped silently.
        boolean hasHandler = (handlerRef != null && handlerRef.get() != null);
        if(hasHandler) {
            Message msg = Message.obtain();
            msg.obj = object;
            msg.what = what;
            msg.arg1 = 1;
            handlerRef.get().sendMessage(msg);
        }
    }
    
    @Override
    public final void onDataReady(DataHolder object) {
        sendMessageToHandler(object, 2);
    }

    @Override
    public final void onNoData(int code) {
        sendMessageToHandler(code, 3);
    }
}
