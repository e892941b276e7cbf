/*
 * Shows the home page button's view of the host's activity; IntentResolveRunnable posts it when no
 * intent needs resolving.
 */
package com.sohu.ltevideo;

final class DefaultHomeRunnable implements Runnable {
	private IntentResolveRunnable host;

	 DefaultHomeRunnable(IntentResolveRunnable host) {
		super();
		this.host = host;
	}
	
	@Override
	public void run() {
		host.activity.displayView(host.activity.mHomePageBtn);
	
	}

}
