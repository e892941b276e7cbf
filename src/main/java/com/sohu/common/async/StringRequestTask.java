/*
 * Performs a request and returns the response body as a String, sending a request body when one is
 * given and going through the WAP HTTP proxy when isWapConnection() reports one. requestUrl passes
 * no data to fetchString, and requestWithData passes the caller's bytes. fetchString tries at most
 * twice and retries only on a non-200 status. Any IOException, including a timeout or a malformed
 * URL, ends the fetch at once with null after reporting code 1, 2 or 3 to the listener.
 */
package com.sohu.common.async;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.common.net.async.HttpRequestTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;

public final class StringRequestTask extends HttpRequestTask {

	public StringRequestTask(String fixedUrl) {
		// All these requests share one pool; the argument is the URL to fetch.
		super("RequestTask");
		setUrl(fixedUrl);
	}

	/**
	 * Returns null for a null URL, after two non-200 responses, or after an exception; a null or
	 * empty data array sends no body.
	 */
	private String fetchString(String fixedUrl, byte[] data) {
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		ByteArrayOutputStream baos = null;
		if (fixedUrl == null) {
			return null;
		} else {
			try {
				URL url = new URL(fixedUrl);
				for (int count = 0; count < 2; count++) {
				Proxy proxy = null;
				if (isWapConnection()) {
					proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(NetTools.getHostbyWAP(), 80));
				}
				if (proxy != null) {
					conn = (HttpURLConnection) url.openConnection(proxy);
				} else {
					conn = (HttpURLConnection) url.openConnection();
				}
				conn.setDoInput(true);
				if (data != null && data.length > 0) {
					conn.setDoOutput(true);
				}
				conn.setConnectTimeout(7000);
				conn.setReadTimeout(7000);
				conn.setRequestMethod(httpMethod);
					conn.connect();
					// The body is written after connect() and before getResponseCode(), since
					// reading the status completes the request.
					if (data != null && data.length > 0) {
						os = conn.getOutputStream();
						os.write(data);
						os.flush();
					}
					int code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						is = conn.getInputStream();
						baos = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						int len = -1;
						int total = 0;
						while ((len = is.read(buffer)) != -1) {
							baos.write(buffer, 0, len);
							total += len;
							// Past 2048000 bytes the buffer is emptied, so an oversized body
							// returns an empty string rather than null.
							if (total > 2048000) {
								baos.reset();
								break;
							}
						}
						is.close();
						is = null;
						if (conn != null) {
							conn.disconnect();
							conn = null;
						}
						// The bytes are decoded with the platform default charset.
						return baos.toString();
					}
					if (os != null) {
						os.close();
						os = null;
					}
					conn.disconnect();
					conn = null;
				}
			} catch (SocketTimeoutException e) {
				if (stateListener != null) {
					stateListener.setHttpResponseState(StringRequestTask.this, 1);
				}
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				if (stateListener != null) {
					stateListener.setHttpResponseState(StringRequestTask.this, 2);
				}
				e.printStackTrace();
			} catch (IOException e) {
				if (stateListener != null) {
					stateListener.setHttpResponseState(StringRequestTask.this, 3);
				}
				e.printStackTrace();
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (os != null) {
						os.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (baos != null) {
						baos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return null;
	}

	@Override
	protected final Object requestUrl(String url) {
		return fetchString(url, null);
	}

	@Override
	protected final Object requestWithData(String url, byte[] data) {
		return fetchString(url, data);
	}
}
