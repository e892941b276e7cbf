package com.sohu.app.ads.sdk.iterface;

/**
 * Loads video adverts; the result reaches the listeners added here.
 */
public interface ILoader {
	public void setDeviceType(int deviceType);
	public void addAdsLoadedListener(IAdsLoadedListener listener);
	public void addAdErrorListener(IAdErrorEventListener listener);
	/**
	 * Requests the pre-roll (VAST) adverts from url with the query string query; the listeners
	 * get an IManager for them, or an error.
	 */
	public void requestAds(String url, String query);
	public void destory();
}
