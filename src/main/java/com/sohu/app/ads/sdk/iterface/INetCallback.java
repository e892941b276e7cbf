package com.sohu.app.ads.sdk.iterface;

/**
 * Result of an asynchronous advert request.
 */
public interface INetCallback {
	/**
	 * @param requestType the kind of request that finished
	 * @param result what it returned; null when nothing was loaded
	 */
	public void netCallback(int requestType, Object result);
}
