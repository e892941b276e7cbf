/*
 * A tracker with an integer offset, printed as JSON-like text with the offset first.
 */
package com.sohu.app.ads.sdk.model;

public final class OffsetTracker extends Tracker
{
	private int offset;

	public final int getOffset()
	{
		return this.offset;
	}

	public final void setOffset(int offset)
	{
		this.offset = offset;
	}
	@Override
	public final String toString()
	{
		return "{\"offset\":\"" + this.offset + "\", \"id\":\"" + this.trackingId+ "\", \"trackingUrl\":\"" + this.trackingUrl + "\"}";
	}
}
