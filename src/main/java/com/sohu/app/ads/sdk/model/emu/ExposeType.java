package com.sohu.app.ads.sdk.model.emu;

/**
 * Who an exposure report goes to: a third-party tracker, the SDK's own tracker, or a VAST event URL.
 */
public enum ExposeType {
	ADMASTER, MIAOZHEN, SOHUSDK, UNKNOWN,
	VAST_IMPRESSION, VAST_START, VAST_FIRSTQUARTILE, VAST_SECONDQUARTILE, VAST_THIRDQUARTILE,
	VAST_COMPLETE, VAST_CLICK, VAST_CREATIVEVIEW, VAST_NULL
}
