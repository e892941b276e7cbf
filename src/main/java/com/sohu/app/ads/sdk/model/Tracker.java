/*
 * A tracking id and URL pair, printed as JSON-like text.
 */
package com.sohu.app.ads.sdk.model;

public class Tracker
{
	public String trackingId;
	public String trackingUrl;

	@Override
	public String toString()
	{
		return "{\"id\":\"" + this.trackingId + "\", \"trackingUrl\":\"" + this.trackingUrl + "\"}";
	}
}
