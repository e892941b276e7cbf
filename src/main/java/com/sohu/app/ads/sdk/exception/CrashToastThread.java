/*
 * Shows a long toast from its own thread, using the context held by the crash handler.
 */
package com.sohu.app.ads.sdk.exception;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {
	
	final CrashHandler crashHandler;
	
	CrashToastThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public final void run() {
		// Toast needs a Looper on the calling thread. loop() then keeps this thread alive until
		// the process ends.
		Looper.prepare();
		Toast.makeText(crashHandler.context, "抱歉！应用出现了不可预计的错误，即将关闭!", Toast.LENGTH_LONG) .show();
		Looper.loop();
	}
}
