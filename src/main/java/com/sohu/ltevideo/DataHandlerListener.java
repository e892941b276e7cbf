/*
 * Forwards DataProvider results to a Handler as Messages. When data arrives, what is 1 and obj
 * holds the DataHolder; when there is none, what is 2 and obj holds the boxed error code. arg1
 * always carries the arg given at construction, so the receiver can tell requests apart.
 */
package com.sohu.ltevideo;

import android.os.Handler;
import android.os.Message;

import com.sohu.app.DataProvider;

import java.lang.ref.WeakReference;

/**
 * 
 * @Title: DataHandlerListener.java
 * @Package com.sohu.ltevideo
 */

final class DataHandlerListener implements DataProvider.DataListener {

    /** Handler 引用 */
    private final WeakReference<Handler> handlerRef;
    private final int arg;

    public DataHandlerListener(WeakReference<Handler> handlerRef, int arg) {
        this.handlerRef = handlerRef;
        this.arg = arg;
    }

    /**
     * 向Handler发送消息
     * 
     * @param data
     * @param msgid
     */
    private void postResult(Object data, int msgid) {
        // The Handler is held weakly, so once it has been collected the result is dropped without
        // a message.
        if (handlerRef != null && handlerRef.get() != null) {
            Message m = Message.obtain();
            m.obj = data; // 数据
            m.what = msgid; // 消息ID
            m.arg1 = arg; // 附加消息
            handlerRef.get().sendMessage(m);
        }
    }

    @Override
    public final void onDataReady(DataProvider.DataHolder holder) {
        postResult(holder, 1);
    }

    @Override
    public final void onNoData(int errorCode) {
        postResult(errorCode, 2);
    }
}
