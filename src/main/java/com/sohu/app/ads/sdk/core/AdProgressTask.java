/*
 * Main-thread runnable that runs one progress check of its AdsHolder.
 */
package com.sohu.app.ads.sdk.core;

final class AdProgressTask implements Runnable {
	final AdsHolder holder;

	AdProgressTask(AdsHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.updateProgress();
	}
}
