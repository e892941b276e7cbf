package com.sohu.app.play.unicom;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Follows the redirects of one url off the main thread and hands the address it ends at to the
 * callback on the main thread (null when the url cannot be reached).
 */
class HttpRedirectHandler extends AsyncTask<String, Void, String> {

	interface HttpRedirectCallback {
		void onHttpRedirect(String url);
	}

	private static final int TIMEOUT = 10000;

	private final HttpRedirectCallback callback;

	HttpRedirectHandler(HttpRedirectCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... urls) {
		if (urls == null || urls.length == 0 || urls[0] == null) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			connection.setInstanceFollowRedirects(true);
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.getResponseCode();
			return connection.getURL().toString();
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String url) {
		callback.onHttpRedirect(url);
	}
}
