package com.sohu.app.net_medium;

/**
 * Result of {@link HttpRequestFactory#getString}: the body text, or null when the request failed.
 */
public interface RequestListener {
	void onRequestFinished(String url, String result);
}
