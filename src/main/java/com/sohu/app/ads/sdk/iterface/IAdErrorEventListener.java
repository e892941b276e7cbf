/*
 * Lets a caller hear when an advert request fails, with its error.
 */
package com.sohu.app.ads.sdk.iterface;

public interface IAdErrorEventListener {
	public void onAdsLoadedError(IAdsLoadedError error);
}
