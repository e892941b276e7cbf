/*
 * One tracking hit: its expose type, tracking URL and ad URL.
 */
package com.sohu.app.ads.sdk.iterface;

import com.sohu.app.ads.sdk.model.emu.ExposeType;

public interface ITrackingEvent {
	public ExposeType getTrackingType();
	public String getTrackingUrl();
	public String getAdUrl();
}
