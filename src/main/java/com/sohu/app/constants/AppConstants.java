package com.sohu.app.constants;

import com.sohu.app.appHelper.properties.PropertiesHelper;

/**
 * Build identity of the app, read from /assets/common.properties: the partner (channel) number
 * "partner", the product id "poid", the platform "platform" and the LTE build flag "lte".
 */
public class AppConstants {

	private static final String COMMON_PROPERTIES = "/assets/common.properties";

	private static final AppConstants APP_CONSTANTS = new AppConstants();

	private static Boolean lteVersion;

	public String mPartnerNo;

	public String mPoid;

	private String mPlatform;

	private AppConstants() {
		mPartnerNo = valueOf("partner");
		mPoid = valueOf("poid");
		mPlatform = valueOf("platform");
	}

	public static AppConstants getInstance() {
		return APP_CONSTANTS;
	}

	public String getmPlatform() {
		return mPlatform;
	}

	public void setmPlatform(String platform) {
		this.mPlatform = platform;
	}

	/**
	 * True for the LTE build ("lte" is "true"), which turns on the carrier QoS features. Read
	 * once and kept.
	 */
	public static synchronized boolean isLTEVersion() {
		if (lteVersion == null) {
			lteVersion = Boolean.valueOf("true".equals(valueOf("lte")));
		}
		return lteVersion.booleanValue();
	}

	private static String valueOf(String key) {
		String value = PropertiesHelper.getValueA(COMMON_PROPERTIES, key);
		return value == null ? "" : value.trim();
	}
}
