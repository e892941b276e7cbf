/*
 * Callbacks for ad play time, ad events, clicks and impression tracking.
 */
package com.sohu.app.ads.sdk.iterface;

public interface IAdEventListener {
	public void onAdPlayTime(int playTime);
	public void onAdEvent(IAdEvent adEvent);
	public void onAdClickEvent(String url);
	public void onImpressEvent(ITrackingEvent trackingEvent);
}
