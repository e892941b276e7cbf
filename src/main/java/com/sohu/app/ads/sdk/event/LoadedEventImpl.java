/*
 * Wraps an IManager given at construction and hands the same instance back unchanged through
 * getAdsManager.
 */
package com.sohu.app.ads.sdk.event;

import com.sohu.app.ads.sdk.iterface.ILoadedEvent;
import com.sohu.app.ads.sdk.iterface.IManager;

public final class LoadedEventImpl implements ILoadedEvent{
	
	private IManager adsManager;
	
	public LoadedEventImpl(IManager adsManager){
		this.adsManager = adsManager;
	}

	public final IManager getAdsManager() {
	  return adsManager;
  }
}
