/*
 * Pairs an ad with the type of event that occurred for it.
 */
package com.sohu.app.ads.sdk.iterface;

import com.sohu.app.ads.sdk.model.VastAd;
import com.sohu.app.ads.sdk.model.emu.AdEventType;

public interface IAdEvent {
	public VastAd getAd();
	public AdEventType getType();
}
