package com.sohu.app.ads.sdk.exception;

/**
 * Thrown when the SDK cannot be set up, e.g. a loader asked for without a context.
 */
public class SdkException extends Exception {
	private static final long serialVersionUID = 1L;

	public SdkException(String message) {
		super(message);
	}
}
