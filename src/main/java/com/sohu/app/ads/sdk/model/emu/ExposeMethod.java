package com.sohu.app.ads.sdk.model.emu;

/**
 * Whether a report is for an advert being shown or being clicked.
 */
public enum ExposeMethod {
	EXPOSE_SHOW, EXPOSE_CLICK, UNKNOWN
}
