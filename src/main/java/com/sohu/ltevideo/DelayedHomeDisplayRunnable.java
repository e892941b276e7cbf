/*
 * Shows the home page view unless isGoOtherActivity is set; then it skips once and clears the
 * flag, so the next run shows home.
 */
package com.sohu.ltevideo;

final class DelayedHomeDisplayRunnable implements Runnable {

	private FirstNavigationActivityGroup activity;

	 DelayedHomeDisplayRunnable(FirstNavigationActivityGroup activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isGoOtherActivity) {
			activity.displayView(activity.mHomePageBtn);
		} else {
			activity.isGoOtherActivity = false;
		}
	}

}
