/*
 * Holds an ExposeType and the ad URL it refers to, both set in the constructor and read back
 * through getters.
 */
package com.sohu.app.ads.sdk.event;

import com.sohu.app.ads.sdk.iterface.ITrackingEvent;
import com.sohu.app.ads.sdk.model.emu.ExposeType;

public final class TrackingEventImpl implements ITrackingEvent{
	
	private ExposeType trackingType;
	private String trackingUrl;
	private String adUrl;
	
	public TrackingEventImpl(ExposeType trackingType, String adUrl){
		this.trackingType = trackingType;
		this.adUrl = adUrl;
	}

	public final String getAdUrl(){
		return adUrl;
	}

	public final ExposeType getTrackingType(){
		return trackingType;
	}

	public final String getTrackingUrl(){
	  return trackingUrl;
  }

}
