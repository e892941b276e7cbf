/*
 * Lets a caller receive the loaded event that carries the ads manager.
 */
package com.sohu.app.ads.sdk.iterface;

public interface IAdsLoadedListener {
	public void onAdsManagerLoaded(ILoadedEvent loadedEvent);
}
