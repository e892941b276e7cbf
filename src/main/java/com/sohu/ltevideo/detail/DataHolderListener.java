/*
 * Turns data-provider callbacks into messages on a handler that is held only through a weak
 * reference: message 99 once a holder arrives, and message 0 when there is no data.
 */
package com.sohu.ltevideo.detail;

import android.os.Handler;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;

import java.lang.ref.WeakReference;

public final class DataHolderListener implements DataListener {
    public DataHolder holder = null;
    private WeakReference<Handler> handlerRef = null;

    public DataHolderListener(Handler handler) {
        this.handlerRef = new WeakReference<>(handler);
    }

    @Override
    public final void onDataReady(DataHolder dataHolder) {
        // Stored before the message is sent so the handler can read it from holder, and kept even
        // when the handler has already been collected.
        this.holder = dataHolder;
        Handler handler;
        if (this.handlerRef != null) {
            handler = this.handlerRef.get();
            if (handler != null) {
                // 99 tells the handler that data is ready in holder
                handler.sendEmptyMessage(99);
            }
        }
    }

    @Override
    public final void onNoData(int nDataType) {
        Handler handler;
        if (this.handlerRef != null) {
            handler = this.handlerRef.get();
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }
    }
}
