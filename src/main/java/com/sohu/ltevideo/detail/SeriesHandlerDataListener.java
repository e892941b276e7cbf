/*
 * Turns data callbacks into Handler messages. onDataReady stores the DataHolder in the public
 * holder field and sends what 0. onNoData sends what 1 and leaves holder as it was. The Handler is
 * held weakly, and a collected handler gets no message.
 */
package com.sohu.ltevideo.detail;

import android.os.Handler;
import android.os.Message;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;

import java.lang.ref.WeakReference;

/**
 * 获取数据后通知Handler的监听器.
 */
final class SeriesHandlerDataListener implements DataListener {
    /** Handler弱引用 */
    private WeakReference<Handler> handlerRef = null;
    /** 最近一次返回的数据 */
    public DataHolder holder = null;
    /**
     * @param h
     *            Handler
     */
    public SeriesHandlerDataListener(Handler h) {
        handlerRef = new WeakReference<Handler>(h);
    }
    @Override
    public final void onDataReady(DataHolder data) {
        // holder is set before the handler is checked, so it is updated even when no message can
        // be sent.
        this.holder = data;
        if (handlerRef != null) {
            Handler h = handlerRef.get();
            if (h != null) {
                Message msg = h.obtainMessage();
                msg.what = 0;
                msg.sendToTarget();
            }
        }
    }
    @Override
    public final void onNoData(int errorcode) {
        if (handlerRef != null) {
            Handler h = handlerRef.get();
            if (h != null) {
                // A failure does not clear holder, so it may still contain an earlier successful
                // result.
                h.sendEmptyMessage(1);
            }
        }
    }
}
