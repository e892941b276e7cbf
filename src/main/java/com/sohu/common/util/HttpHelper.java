/*
 * Checks whether a URL answers an HTTP GET and reports the outcome as a code: 0 for status 200 or
 * 206, the status itself for any other reply, and -1 for any exception. All requests share one
 * lazily built client with a thread-safe connection manager, so the pool size and timeouts set
 * below apply to every caller in the process.
 */
package com.sohu.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public final class HttpHelper {
	private static HttpClient httpClient;

	public static int fetchStatusCode(String url) {
		return requestUrl(url);
	}

	/**
	 * 创建共享的 HttpClient
	 * 
	 * @return
	 */
	private synchronized static HttpClient getHttpClient() {
		// Built once under the class lock; every later call returns the same client.
		if (httpClient == null) {
			HttpParams httpParams = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(httpParams, true);
			HttpProtocolParams.setHttpElementCharset(httpParams, HTTP.UTF_8);
			// Waits at most 4 s for a pooled connection, and the pool holds only 2 connections in
			// total, so a third concurrent request has to wait.
			ConnManagerParams.setTimeout(httpParams, 4 * 1000);
			ConnManagerParams.setMaxTotalConnections(httpParams, 2);
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParams, 8000);
			HttpConnectionParams.setSoTimeout(httpParams, 8000);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// When the URL gives no port, plain HTTP uses 80 and HTTPS uses 443.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			ClientConnectionManager manager = new ThreadSafeClientConnManager(
					httpParams, schemeRegistry);

			httpClient = new DefaultHttpClient(manager, httpParams);
		}
		return httpClient;
	}

	/**
	 * 请求成功返回0，状态码不是200/206时返回该状态码，出错返回-1
	 */
	private static int requestUrl(String url) {
		// Stays -1 unless a response arrives; for example, a 404 reply returns 404 and a 206 reply
		// returns 0.
		int errorCode = -1;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		InputStream inputStream = null;
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params);
			HttpUriRequest method = new HttpGet(url);

			// Any failure here, such as a connect timeout or an unreachable host, lands in the
			// catch blocks below and yields -1.
			HttpResponse response = getHttpClient().execute(method);
			int resCode = response.getStatusLine().getStatusCode();
			if (resCode == 200 || resCode == 206) {
				inputStream = response.getEntity().getContent();
				byte[] buf = new byte[1024];
				// 读完响应内容
				while (inputStream.read(buf, 0, 1024) != -1)
					;
				errorCode = 0;
			} else {
				// 关闭响应内容以归还连接
				if (response.getEntity() != null)
					inputStream = response.getEntity().getContent();
				errorCode = resCode;
			}
		} catch (ConnectTimeoutException e) {
			errorCode = -1;
		} catch (UnsupportedEncodingException e) {
			errorCode = -1;
		} catch (ClientProtocolException e) {
			errorCode = -1;
		} catch (IOException e) {
			errorCode = -1;
		} catch (Exception e) {
			errorCode = -1;
		} finally {
			// Closing the content stream on every path releases the pooled connection; with only
			// two connections in the pool, one that is not released would hold up later requests.
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (IOException e) {
				}
		}
		return errorCode;
	}

}
