package com.sohu.ltevideo;

import android.os.Handler;
import android.os.Looper;

public abstract class BackgroundAction {
	public abstract void run();
	
	/**
	 * Constructing an action (on the main thread) queues its run() on an AsyncTask. No separate
	 * start call is needed. The task is started from the main looper once the subclass constructor
	 * has returned, so run() sees the fields it sets.
	 */
	public BackgroundAction () {
		final BackgroundActionTask asyncTask = new BackgroundActionTask(this);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				asyncTask.execute(new Void[0]);
			}
		});
	}
}
