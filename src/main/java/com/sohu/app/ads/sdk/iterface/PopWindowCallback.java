package com.sohu.app.ads.sdk.iterface;

/**
 * Tells whether a requested pause advert was shown.
 */
public interface PopWindowCallback {
	public void onOpenResult(boolean opened);
}
