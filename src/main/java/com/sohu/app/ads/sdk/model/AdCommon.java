package com.sohu.app.ads.sdk.model;

import java.util.ArrayList;

/**
 * A non-linear advert (pause picture or start picture): one static resource with its click target,
 * exposure URLs and third-party trackers.
 */
public final class AdCommon {
	private String adId;
	private String clickThrough;
	private String staticResource;
	private final ArrayList<String> impressions = new ArrayList<String>();
	/** Third-party trackers (OffsetTracker), reported when the advert is shown. */
	private final ArrayList trackings = new ArrayList();
	/** Trackers reported when the advert is clicked. */
	private final ArrayList nonLinearClickTrackings = new ArrayList();

	public final String getAdId() {
		return adId;
	}

	public final void setAdId(String adId) {
		this.adId = adId;
	}

	public final String getClickThrough() {
		return clickThrough;
	}

	public final void setClickThrough(String clickThrough) {
		this.clickThrough = clickThrough == null ? null : clickThrough.trim();
	}

	/** The NonLinearClickThrough element is this advert's click target. */
	public final void setNonLinearClickThrough(String clickThrough) {
		setClickThrough(clickThrough);
	}

	public final String getStaticResource() {
		return staticResource;
	}

	public final void setStaticResource(String staticResource) {
		this.staticResource = staticResource == null ? null : staticResource.trim();
	}

	/** The advert's resource is its static resource (a picture URL or local file). */
	public final String getResource() {
		return staticResource;
	}

	public final String getResourceUrl() {
		return staticResource;
	}

	public final String getImageUrl() {
		return staticResource;
	}

	public final ArrayList<String> getImpressions() {
		return impressions;
	}

	/** The exposure URLs are the impressions. */
	public final ArrayList<String> getExposeUrls() {
		return impressions;
	}

	public final ArrayList getTrackings() {
		return trackings;
	}

	public final ArrayList getTrackers() {
		return trackings;
	}

	public final ArrayList getSdkTrackings() {
		return trackings;
	}

	public final ArrayList getNonLinearClickTrackings() {
		return nonLinearClickTrackings;
	}
}
