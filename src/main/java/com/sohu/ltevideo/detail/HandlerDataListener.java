/*
 * Turns data callbacks into Handler messages. On success it keeps the result in dataHolder and
 * sends what 0 with its key as obj. On failure it sends an empty what 1. These codes match the
 * cases RelativeTabHandler handles.
 */
package com.sohu.ltevideo.detail;

import android.os.Handler;
import android.os.Message;

import com.sohu.app.DataProvider;

import java.lang.ref.WeakReference;

final class HandlerDataListener implements DataProvider.DataListener {
    /**
     * Weak, so a pending request does not keep the handler alive. Once the handler is collected,
     * results are dropped silently.
     */
    private WeakReference<Handler> handlerRef = null;
    public DataProvider.DataHolder dataHolder = null;
    private final String key;

    public HandlerDataListener(String key, Handler hanlder) {
        this.key = key;
        this.handlerRef = new WeakReference<>(hanlder);
    }

    @Override // com.sohu.app.DataProvider.DataListener
    public final void onDataReady(DataProvider.DataHolder dataHolder) {
        // Set before sending, so the receiver can read it when the message arrives.
        this.dataHolder = dataHolder;
        if (this.handlerRef != null) {
            Handler handler = this.handlerRef.get();
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = this.key;
                message.sendToTarget();
            }
        }
    }

    @Override // com.sohu.app.DataProvider.DataListener
    public final void onNoData(int errType) {
        if (this.handlerRef != null) {
            Handler handler = this.handlerRef.get();
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    }
}
