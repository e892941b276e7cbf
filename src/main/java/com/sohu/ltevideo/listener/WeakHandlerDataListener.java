/*
 * Wraps each data result in a Message for a weakly held Handler. Ready data carries what 20000
 * with the DataHolder as obj. No-data carries what 20001 with the error code boxed as obj. Both
 * put extraArg in arg1.
 */
package com.sohu.ltevideo.listener;

import android.os.Handler;
import android.os.Message;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;

import java.lang.ref.WeakReference;

public final class WeakHandlerDataListener implements DataListener {
	
	private final WeakReference<Handler> handlerRef;
	private final int extraArg;

	public WeakHandlerDataListener(WeakReference<Handler> handlerRef, int extraArg) {
		this.handlerRef = handlerRef;
		this.extraArg = extraArg;
	}

	private void dispatchMessage(Object obj, int what) {
		if (handlerRef != null && handlerRef.get() != null) {
			// get() is called again here. If the handler is collected between the two calls, this
			// throws a NullPointerException.
			WeakHandlerDataListener.this.handlerRef.get().sendMessage(Message.obtain(null, what, extraArg, 0, obj));
		}
	}

	@Override
	public final void onDataReady(DataHolder holder) {
		// The whole holder is sent, so the receiver reads mData or mParsedObject itself.
		dispatchMessage(holder, 20000);
	}
	
	@Override
	public final void onNoData(int webTaskErrorCode) {
		dispatchMessage(webTaskErrorCode, 20001);
	}
}
