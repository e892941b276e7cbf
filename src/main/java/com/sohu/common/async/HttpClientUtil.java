/*
 * Runs Apache HttpClient requests on one lazily built, shared client and returns the verified body
 * bytes or null. getClient builds the client on first use, with a thread-safe connection manager
 * for http and https. executeRequest sends the request, accepts only status 200 with a non-null
 * entity, and passes the bytes to a verifier picked by verifyType. Afterward it always releases
 * the entity, aborts the request and prunes pooled connections, even on the early null returns.
 */
package com.sohu.common.async;

import com.sohu.common.async.verifier.AltResponseVerifier;
import com.sohu.common.async.verifier.DefaultResponseVerifier;
import com.sohu.common.async.verifier.ResponseVerifier;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpClientUtil {

	/**
	 * Milliseconds to wait for a free pooled connection. These three timeouts are read only when
	 * the client is first built, so changing them later has no effect on the cached client.
	 */
	private static int poolTimeout = 1000;

	private static int connectTimeout = 5000;

	private static int socketTimeout = 5000;

	private static HttpClient client;

	/**
	 * Synchronized so concurrent first calls build a single client; later calls return the cached
	 * instance.
	 */
	private static synchronized HttpClient getClient() {
		if (client == null) {
			BasicHttpParams params = new BasicHttpParams();

			// HTTP parameters
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);// HTTP
			// protocol
			// version
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpProtocolParams.setHttpElementCharset(params, "UTF-8");
			ConnManagerParams.setTimeout(params, poolTimeout);
			// With at most two pooled connections, a third concurrent request waits up to
			// poolTimeout (1000 ms) and then fails with an IOException, which executeRequest turns
			// into a null result.
			ConnManagerParams.setMaxTotalConnections(params, 2);

			// Set the timeout in milliseconds until a connection is established.
			HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
			// Set the default socket timeout (SO_TIMEOUT) in milliseconds which
			// is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(params, socketTimeout);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			PlainSocketFactory factoryHTTP = PlainSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("http", factoryHTTP, 80));
			SSLSocketFactory factoryHTTPS = SSLSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("https", factoryHTTPS, 443));

			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

			client = new DefaultHttpClient(manager, params);
		}
		return client;
	}

	public static byte[] executeRequest(HttpUriRequest request, int verifyType) {
		byte[] output = null;
		HttpEntity entity = null;
		HttpClient httpClient = null;
		try {
			httpClient = HttpClientUtil.getClient();
			
			HttpResponse response = httpClient.execute(request);
			
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			
			entity = response.getEntity();
			
			if (entity == null) {
				return null;
			}
			
			output = EntityUtils.toByteArray(entity);
			ResponseVerifier verifier;
			// A verifyType of 1 selects AltResponseVerifier; every other value, including 0 or a
			// negative number, uses DefaultResponseVerifier.
			switch (verifyType) {
			case 1:{
				verifier=new AltResponseVerifier();
				break;
			}
			default:{
				verifier=new DefaultResponseVerifier();
				break;
			}
			}
			if (!verifier.verify(output)) {
				return null;
			}
		} catch (ClientProtocolException e) {
			// request failed, nothing is returned
		} catch (IOException e) {
			// request failed, nothing is returned
		} finally {
			try {
				if (entity != null) {
					entity.consumeContent();
					entity = null;
				}
				if (request != null) {
					// Aborting ends the request on every path, including a non-200 status or a
					// null entity, so its connection is not left held in the two-connection pool.
					request.abort();
				}
				// Connections idle for more than 3 seconds, and those past their keep-alive
				// expiry, are closed after every call.
				httpClient.getConnectionManager().closeIdleConnections(3, TimeUnit.SECONDS);
				httpClient.getConnectionManager().closeExpiredConnections();
			} catch (IOException exp) {

			}
		}
		return output;
	}
}
