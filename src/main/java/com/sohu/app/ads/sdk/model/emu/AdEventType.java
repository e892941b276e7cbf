package com.sohu.app.ads.sdk.model.emu;

/**
 * Events an ads manager sends to its IAdEventListener.
 */
public enum AdEventType {
	/** The adverts are ready; the listener starts them. */
	LOADED,
	/** Every advert has been played. */
	ALL_ADS_COMPLETED,
	/** An advert did not start playing in time. */
	PLAYTIMEOUT,
	/** An advert could not be played. */
	ERROR
}
