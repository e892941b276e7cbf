/*
 * Value object pairing an ad event type with the VastAd it concerns; both are set only in the
 * constructor and read through getters.
 */
package com.sohu.app.ads.sdk.event;

import com.sohu.app.ads.sdk.iterface.IAdEvent;
import com.sohu.app.ads.sdk.model.VastAd;
import com.sohu.app.ads.sdk.model.emu.AdEventType;

public final class AdEventImpl implements IAdEvent{
	
	private AdEventType type;
	private VastAd ad;
	
	public AdEventImpl(AdEventType type, VastAd ad){
		this.type = type;
		this.ad = ad;
	}
	

	public final VastAd getAd() {
	  return ad;
  }

	public final AdEventType getType() {
	  return type;
  }
	
}
