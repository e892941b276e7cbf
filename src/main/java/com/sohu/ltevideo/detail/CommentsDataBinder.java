/*
 * Passes the result of an async data load on to a handler that is held weakly. A successful load
 * is stored in the public data field and message 0 is sent. An empty load sends message 1. Nothing
 * is sent once the handler has been collected.
 */
package com.sohu.ltevideo.detail;

import android.os.Handler;

import com.sohu.app.dataloader.DefaultAsyncDataBinder;

import java.lang.ref.WeakReference;

public final class CommentsDataBinder extends DefaultAsyncDataBinder {
    public Object data = null;
    private WeakReference<Handler> handlerRef = null;

    public CommentsDataBinder(Handler handler) {
        handlerRef = new WeakReference<Handler>(handler);
    }

    @Override
    public final void onDataReady(Object data) {
        // The data is stored before the message goes out, so the handler can read it when message
        // 0 arrives.
        this.data = data;

        if (handlerRef != null) {
            Handler handler = handlerRef.get();
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public final void onNoData() {

        if (handlerRef != null) {
            Handler handler = handlerRef.get();
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    }
}
