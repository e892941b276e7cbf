/*
 * Forwards every broadcast it receives to PushIntentDispatcher, using the context given at
 * construction rather than the one passed to onReceive.
 */
package com.sohu.ltevideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.ltevideo.playrecord.PushIntentDispatcher;

import java.lang.ref.SoftReference;

final class DispatchReceiver extends BroadcastReceiver {
		/**
		 * The context is held softly, so once it is collected, broadcasts are dropped without
		 * dispatch.
		 */
		private final SoftReference<Context> contextRef;

		public DispatchReceiver(Context context) {
			this.contextRef = new SoftReference<Context>(
					context);
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (contextRef == null || contextRef.get() == null) {
				return;
			}
			PushIntentDispatcher.dispatch(contextRef.get(), intent);
		}
	}
