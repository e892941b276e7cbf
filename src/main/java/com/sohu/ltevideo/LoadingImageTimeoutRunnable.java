/*
 * Timeout fallback: if neither advert callback has set isLoadingImageDone, it sets the flag and
 * calls displayView(null) so startup continues.
 */
package com.sohu.ltevideo;

/**
 * 超时操作
 */
final class LoadingImageTimeoutRunnable implements Runnable {

	private FirstNavigationActivityGroup activity;

	LoadingImageTimeoutRunnable(FirstNavigationActivityGroup activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isLoadingImageDone) {
			activity.isLoadingImageDone = true;
			activity.displayView(null);
		}
	}

}
