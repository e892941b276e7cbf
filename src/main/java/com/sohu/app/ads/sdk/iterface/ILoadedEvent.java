/*
 * Carries the ads manager built for a finished advert request.
 */
package com.sohu.app.ads.sdk.iterface;

public interface ILoadedEvent {
	public IManager getAdsManager();
}
