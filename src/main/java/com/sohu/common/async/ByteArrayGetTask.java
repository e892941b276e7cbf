/*
 * Fetches a URL's response body as raw bytes for the request task framework, going through a WAP
 * HTTP proxy when isWapConnection() reports one. Both request entry points delegate to fetchBytes,
 * which makes at most two attempts. A non-200 status or a failed body read drops that connection
 * and tries again. A failure to build the URL or to connect ends the fetch with null. The listener
 * gets codes 1, 2 or 3 only for failures while reading the body.
 */
package com.sohu.common.async;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.common.net.async.HttpRequestTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;

public final class ByteArrayGetTask extends HttpRequestTask {

	public ByteArrayGetTask(String fixedUrl) {
		// All these requests share one pool; the argument is the URL to fetch.
		super("RequestTask");
		setUrl(fixedUrl);
	}

	/**
	 * Returns the body stream on HTTP 200. It returns null when both attempts fail, on any
	 * exception outside the body read, or when the body exceeds the size cap.
	 */
	private ByteArrayOutputStream fetchBytes(String fixedUrl) {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL url = new URL(fixedUrl);
			for (int count = 0; count < 2; count++) {
			Proxy proxy = null;
			// The HTTP proxy on port 80 is used only while isWapConnection() is true; otherwise the
			// connection is direct.
			if (isWapConnection()) {
				proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(NetTools.getHostbyWAP(), 80));
			}
			if (proxy != null) {
				conn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setDoInput(true);
			conn.setConnectTimeout(7000);
			conn.setRequestMethod(this.httpMethod);
				conn.connect();
				int code = conn.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// a failed read is reported to the listener and the request is tried again
					try {
						is = conn.getInputStream();
						byte[] buffer = new byte[4096];
						int len = -1;
						int total = 0;
						while ((len = is.read(buffer)) != -1) {
							baos.write(buffer, 0, len);
							total += len;
							// Bodies over 2048000 bytes are dropped. With 4096-byte reads, 500
							// full reads reach exactly 2048000 and pass, but the 501st makes
							// 2052096 and the method returns null.
							if (total > 2048000) {
								baos = null;
								break;
							}
						}
						return baos;
					} catch (SocketTimeoutException e) {
						if (stateListener != null) {
							stateListener.setHttpResponseState(ByteArrayGetTask.this, 1);
						}
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						if (stateListener != null) {
							stateListener.setHttpResponseState(ByteArrayGetTask.this, 2);
						}
						e.printStackTrace();
					} catch (IOException e) {
						if (stateListener != null) {
							stateListener.setHttpResponseState(ByteArrayGetTask.this, 3);
						}
						e.printStackTrace();
					}
				}
				// Reached after a non-200 status or a caught read failure; clearing conn keeps the
				// finally block from disconnecting it a second time once the loop ends.
				conn.disconnect();
				conn = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	@Override
	protected final Object requestUrl(String url) {
		return fetchBytes(url);
	}

	@Override
	protected final Object requestWithData(String url, byte[] data) {
		return fetchBytes(url);
	}
}
