/*
 * Forwards data results to a Handler as Messages. A parsed object arrives as dataWhat with the
 * object attached, and a missing result or no-data arrives as an empty emptyWhat. The handler is
 * held weakly, so a collected handler silently drops the result.
 */
package com.sohu.ltevideo.listener;

import android.os.Handler;
import android.os.Message;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;

import java.lang.ref.WeakReference;

/**
 * 以信息的方式通知主线程执行更新
 *
 */
public final class MessageDataListener implements DataListener {

	private WeakReference<Handler> handlerRef = null;
	/**
	 * These defaults (1 for empty, 2 for data) are always overwritten by the constructor.
	 */
	private int emptyWhat = 1;
	private int dataWhat = 2;

	public MessageDataListener(Handler handler, int emptyWhat, int dataWhat) {
		this.handlerRef = new WeakReference<Handler>(handler);
		this.emptyWhat = emptyWhat;
		this.dataWhat = dataWhat;
	}

	@Override
	public final void onDataReady(DataHolder holder) {
		// handlerRef is always set by the constructor, so this check is only defensive.
		if (handlerRef == null) {
			return;
		}

		Handler handler = handlerRef.get();
		if (handler == null) {
			return;
		} else {// 发送成功消息
			// Only mParsedObject is forwarded; mData is ignored.
			if (holder != null && holder.mParsedObject != null) {
				Message msg = handler.obtainMessage();
				msg.what = dataWhat;
				msg.obj = holder.mParsedObject;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(emptyWhat);
			}
		}
	}

	@Override
	public final void onNoData(int webTaskErrorCode) {
		if (handlerRef == null) {
			return;
		}

		Handler handler = handlerRef.get();
		if (handler == null) {
			return;
		} else {// 发送无数据消息
			handler.sendEmptyMessage(emptyWhat);
		}
	}
}
