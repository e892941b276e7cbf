package com.sohu.ltevideo;

public abstract class BackgroundAction {
	public abstract void run();
	
	/**
	 * Constructing an action queues its run() on an AsyncTask at once. No separate start call is
	 * needed.
	 */
	public BackgroundAction () {
		BackgroundActionTask asyncTask = new BackgroundActionTask(this);
		asyncTask.execute(new Void[0]);
	}
}
