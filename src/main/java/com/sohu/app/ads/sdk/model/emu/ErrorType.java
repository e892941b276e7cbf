package com.sohu.app.ads.sdk.model.emu;

/**
 * Why loading adverts failed.
 */
public enum ErrorType {
	/** The advert request gave no usable adverts. */
	REQUESTADDS_ERROR
}
