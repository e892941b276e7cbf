/*
 * Request codes taken from String.hashCode of fixed names, so they are the same on every run.
 */
package com.sohu.ltevideo.service;

public final class ServiceRequestCodes {
	public static final int subscribeRequestCode = "SUBSCRIBE_SERVICE_REQUEST_CODE".hashCode();
	public static final int pushRequestCode = "PUSH_SERVICE_REQUEST_CODE".hashCode();
}
