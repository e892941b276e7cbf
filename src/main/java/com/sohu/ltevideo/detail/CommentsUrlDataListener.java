/*
 * Receives the outcome of one comment request for a fixed url and forwards it to a handler that is
 * held weakly. On success it keeps the DataHolder in the public holder field and sends message 2
 * with the url attached. The handler uses that url to look this listener up again. Failure sends
 * message 3 without the url, so the handler cannot tell which request failed.
 */
package com.sohu.ltevideo.detail;

import android.os.Handler;
import android.os.Message;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;

import java.lang.ref.WeakReference;

final class CommentsUrlDataListener implements DataListener {
    public DataHolder holder = null;
    private final String url;
    private WeakReference<Handler> handlerRef = null;

    public CommentsUrlDataListener(String url, Handler h) {
        this.url = url;
        handlerRef = new WeakReference<Handler>(h);
    }

    @Override
    public final void onDataReady(DataHolder data) {
        this.holder = data;

        if (handlerRef != null) {
            Handler handler = handlerRef.get();
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = url;
                msg.sendToTarget();
            }
        }
    }

    @Override
    public final void onNoData(int what) {
        if (handlerRef != null) {
            Handler handler = handlerRef.get();
            if (handler != null) {
                handler.sendEmptyMessage(3);
            }
        }
    }
}
