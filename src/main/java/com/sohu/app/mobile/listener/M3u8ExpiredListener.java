package com.sohu.app.mobile.listener;

/**
 * Result of renewing an expired m3u8 address.
 */
public interface M3u8ExpiredListener {
	void onSuccess(String resultJson);

	void onFailed(Error error);
}
