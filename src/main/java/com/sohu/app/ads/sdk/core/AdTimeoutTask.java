/*
 * Delayed runnable that reports an advert not started in time.
 */
package com.sohu.app.ads.sdk.core;

final class AdTimeoutTask implements Runnable {
	final AdsHolder holder;

	AdTimeoutTask(AdsHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.onPlayTimeout();
	}
}
