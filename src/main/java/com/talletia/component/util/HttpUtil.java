/*
 * Performs blocking HTTP GET and form POST requests with HttpURLConnection and returns the reply
 * body as a string. requestUrl and postData are the entry points. Each resets redirectCount and
 * opens a connection, either directly or through the proxy from TrafficConfig, in which case the
 * original host goes in X-Online-Host. On a 302 they hand off to requestRedirect or
 * postWithRedirect, which recurse with the cookie that redirectCookie extracts. The instance field
 * connection is shared by an entry point and its nested redirect calls, and each request method
 * disconnects and clears it in its finally block.
 */
package com.talletia.component.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class  HttpUtil {
	/**
	 * Client-side results kept in lastStatus; STATUS_ERROR is 999, outside the range of HTTP
	 * status codes, so it cannot be mistaken for a server reply.
	 */
	public static final int STATUS_OK = 200;
	public static final int STATUS_ERROR = 999;

	/**
	 * Named HTTP status codes; of these only HTTP_OK and HTTP_FOUND are compared against replies
	 * in this class.
	 */
	public static final int HTTP_BAD_REQUEST = 400;
	public static final int HTTP_UNAUTHORIZED = 401;
	public static final int HTTP_FORBIDDEN = 403;

	public static final int HTTP_PAYLOAD_TOO_LARGE = 413;
	public static final int HTTP_ENHANCE_YOUR_CALM = 420;
	public static final int HTTP_MISDIRECTED = 421;
	public static final int HTTP_UNPROCESSABLE = 422;
	public static final int HTTP_LOCKED = 423;
	public static final int HTTP_FAILED_DEPENDENCY = 424;

	public static final int HTTP_SERVER_ERROR = 500;
	public static final int HTTP_UNAVAILABLE = 503;
	public static final int HTTP_OK = 200;
	public static final int HTTP_FOUND = 302;
	/**
	 * Bounds chained 302s: with the counting in the methods below, a URL that keeps answering 302
	 * gets six requests in all, one from the entry point and five nested, before the chain stops.
	 */
	public static final int MAX_REDIRECTS = 5;
	/**
	 * Static, so it is shared by every instance: each request method resets it to STATUS_OK on
	 * entry and sets STATUS_ERROR on any caught exception, leaving the outcome of the latest call
	 * on any instance.
	 */
	private static int lastStatus = STATUS_OK;

	// serviceid=insactived 请求使用的较短超时时间
	public static int shortTimeout = 5000;
	/**
	 * Milliseconds, used for both connect and read timeouts; being public, static and mutable, a
	 * change affects every later request.
	 */
	public static int defaultTimeout = 15000;
/**
 * Counts 302 replies within one public call; requestUrl and postData reset it to 0.
 */
private int redirectCount = 0;
	/**
	 * Holds a live connection only during a call; nested redirect calls replace it, and every
	 * finally block disconnects it and sets it to null.
	 */
	private HttpURLConnection connection = null;
	private boolean useGateway = false; //是否通过网关模式处理流量
	/**
	 * Repeats a GET after a 302, sending the cookie from the previous reply, and chooses the proxy
	 * by TrafficConfig.isCmwap() instead of useGateway. It always returns null, so requestUrl
	 * depends only on its effects on redirectCount, lastStatus and connection.
	 */
	private Object requestRedirect(String cookie,String url) {
		lastStatus = STATUS_OK;
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		try {
			// Disconnects the caller's connection before the field is replaced; the caller's
			// finally then finds null and does not disconnect again.
			if(connection != null){
				connection.disconnect();
			}
			connection = null;
			if(TrafficConfig.isCmwap()){
				// 通过代理访问：主机换成代理地址，原主机放入 X-Online-Host
				String ipString = TrafficConfig.getProxyIp() + ":";
				ipString += TrafficConfig.getProxyPort();
				// temp lands on the first '/' after the host, and host is everything between the
				// scheme and that '/', port included. So host H with path /p?q=1 gives
				// proxyIp:proxyPort/p?q=1 and X-Online-Host H. With no '/' after the host,
				// substring(-1) throws and the catch sets STATUS_ERROR.
				int temp = url.indexOf("http://") + "http://".length();
				temp = url.indexOf("/" , temp+1);
				String proxyUrl = ipString + url.substring(temp , url.length());
				String host = url.substring(url.indexOf("http://") + "http://".length(), url.indexOf("/" , url.indexOf("http://") + "http://".length()));
				URL url1 = new URL(proxyUrl);
				connection = (HttpURLConnection) url1.openConnection();
				connection.setDoInput(true);
				// The marker counts only at an index above 0, so a URL that starts with it keeps
				// defaultTimeout.
				if(url.indexOf("serviceid=insactived")>0){
					connection.setConnectTimeout(shortTimeout);
					connection.setReadTimeout(shortTimeout);
				}else{
					connection.setConnectTimeout(defaultTimeout);
					connection.setReadTimeout(defaultTimeout);
				}
				connection.setRequestProperty("X-Online-Host", host);
			}else{
				URL url1 = new URL(url);
				connection = (HttpURLConnection) url1.openConnection();
				connection.setDoInput(true);
				if(url.indexOf("serviceid=insactived")>0){
					connection.setConnectTimeout(shortTimeout);
					connection.setReadTimeout(shortTimeout);
				}else{
					connection.setConnectTimeout(defaultTimeout);
					connection.setReadTimeout(defaultTimeout);
				}
			}
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("newclient", "1");
			if (cookie != null) {
				connection.setRequestProperty("Cookie", cookie);
			}
			// Redirects are handled here by hand so that each 302's Set-Cookie can be read and
			// sent with the next request.
			connection.setInstanceFollowRedirects(false);
			connection.connect();
			int response = connection.getResponseCode();
			if (response == HTTP_FOUND) {
				// The header is read before the nested call replaces the connection field and sets
				// it to null.
				String cookieStr = redirectCookie(connection);
				// Compares before incrementing. requestUrl leaves the count at 1, nested calls
				// check 1 through 4 and recurse, and the fifth nested call fails the check with 5,
				// so the log below reports 6.
				if (redirectCount++ < MAX_REDIRECTS) {
					requestRedirect(cookieStr,url);
				}else{
				    Log.d("trafficManagement", "Correspond:request302Url() " + "redirectTimes: " +redirectCount);
				    Log.d("trafficManagement", "Correspond:request302Url() " + "cookie length: " +(cookieStr == null ? 0 : cookieStr.length()));
				    Log.d("trafficManagement", "Correspond:request302Url() " + "urlString: " +url);
				}
			}
			// After a 302 response stays 302 and this is skipped; on 200 the body is read to the
			// end into baos only.
			if (response == HTTP_OK) {
				is = connection.getInputStream();
				baos = new ByteArrayOutputStream();
				int len = -1;
				byte[] buf = new byte[1024];

				while ((len = is.read(buf, 0, 1024)) != -1) {
					baos.write(buf, 0, len);
				}
			}
		} catch (Exception ex) {
			// Any failure, such as a malformed URL or a timeout, only marks lastStatus; nothing is
			// rethrown.
			lastStatus = STATUS_ERROR;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ee) {
				lastStatus = STATUS_ERROR;
			}

			try {
				if (baos != null) {
					baos.close();
				}
			} catch (Exception ee) {
				lastStatus = STATUS_ERROR;
			}

			// After a nested redirect the field is already null, because the nested finally
			// cleared it.
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
		}

		return null;
	}

	/**
	 * The cookie of a 302: its Set-Cookie value up to the first ';', so "SID=ab; Path=/" gives
	 * "SID=ab"; null when the header is missing.
	 */
	private static String redirectCookie(HttpURLConnection connection) {
		String setCookie = connection.getHeaderField("set-cookie");
		return setCookie == null ? null : setCookie.split(";")[0];
	}

	/**
	 * Repeats a form POST after a 302 with the same params and the previous reply's cookie. It
	 * returns the body of the final 200 or null. Unlike requestRedirect, it follows useGateway and
	 * always uses defaultTimeout.
	 */
	private String postWithRedirect(String cookie, String urlString, Map<String, String> params) {
		lastStatus = STATUS_OK;
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		String responseString = null;
		try {
			if(connection != null){
				connection.disconnect();
			}
			connection = null;			
			if(useGateway){
				String ipString = TrafficConfig.getProxyIp() + ":";
				ipString += TrafficConfig.getProxyPort();
				int temp = urlString.indexOf("http://") + "http://".length();
				temp = urlString.indexOf("/" , temp+1);
				String proxyUrl = ipString + urlString.substring(temp , urlString.length());
				String host = urlString.substring(urlString.indexOf("http://") + "http://".length(), urlString.indexOf("/" , urlString.indexOf("http://") + "http://".length()));
				URL url = new URL(proxyUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(true);	
				connection.setConnectTimeout(defaultTimeout);
				connection.setReadTimeout(defaultTimeout);
				connection.setRequestProperty("X-Online-Host", host);
			}else{
				URL url = new URL(urlString);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setConnectTimeout(defaultTimeout);
				connection.setReadTimeout(defaultTimeout);
			}

			connection.setInstanceFollowRedirects(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if (cookie != null) {
				connection.setRequestProperty("Cookie", cookie);
			} else {
				// An empty Cookie header is sent when the 302 carried no Set-Cookie.
				connection.setRequestProperty("Cookie", "");
			}

			StringBuffer sb = new StringBuffer();
			Set<String> keySet = params.keySet();
			// clientType=android always comes first, then each param in the map's iteration order,
			// key and value URL-encoded as UTF-8; {a: "x y"} gives clientType=android&a=x+y. A
			// null value or null map throws and ends in STATUS_ERROR with a null result.
			sb.append(URLEncoder.encode("clientType", "UTF-8")).append("=")
					.append(URLEncoder.encode("android", "UTF-8"));

			for (String key : keySet) {
				sb.append("&");
				sb.append(URLEncoder.encode(key, "UTF-8"));
				sb.append("=");
				sb.append(URLEncoder.encode(params.get(key), "UTF-8"));
			}

			// URLEncoder output is plain ASCII, so the platform charset used by getBytes yields
			// the same bytes as UTF-8.
			byte[] data = sb.toString().getBytes();

			// Writing and closing the body sends the request; getResponseCode then waits for the
			// reply.
			DataOutputStream outStream = new DataOutputStream(connection.getOutputStream());
			outStream.write(data);
			outStream.flush();
			outStream.close();

			int response = connection.getResponseCode();
			if (response == HTTP_FOUND) {
				// A 200 at any depth is passed back up as each enclosing call's result; once the
				// limit is reached the last 302 yields null.
				if (redirectCount++ < MAX_REDIRECTS) {
					responseString = postWithRedirect(redirectCookie(connection),urlString,params);
				} 
			}
			if (response == HTTP_OK) {
				is = connection.getInputStream();
				baos = new ByteArrayOutputStream();
				int len = -1;
				byte[] buf = new byte[1024];

				while ((len = is.read(buf, 0, 1024)) != -1) {
					baos.write(buf, 0, len);
				}

				responseString = baos.toString();
			}
		} catch (Exception ex) {
			lastStatus = STATUS_ERROR;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ee) {
				// A failed close discards a body that was already read, so a non-null result is
				// never paired with STATUS_ERROR from this step.
				ee.printStackTrace();
				lastStatus = STATUS_ERROR;
				responseString = null;
			}

			try {
				if (baos != null) {
					baos.close();
				}
			} catch (Exception ee) {
				ee.printStackTrace();
				lastStatus = STATUS_ERROR;
				responseString = null;
			}

			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
		}

		return responseString;
	}

	/*
	 * 判断网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the manager returns null, reported as unavailable.
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}
		return false;
	}
	/**
	 * GETs urlString and returns the body of a 200 reply decoded in the platform default charset,
	 * or null. A 302 triggers the follow-up requests in requestRedirect, but this method still
	 * returns null because response1 stays 302. The short timeout for the marker URL applies only
	 * in the gateway branch.
	 */
	public String requestUrl(String urlString) {
		lastStatus = STATUS_OK;
		// Resetting here gives each public call its own redirect budget.
		redirectCount=0;
		connection = null;

		InputStream is = null;
		ByteArrayOutputStream baos = null;
		String response = null;

		try {
			if(useGateway){
				String ipString = TrafficConfig.getProxyIp() + ":";
				ipString += TrafficConfig.getProxyPort();
				int temp = urlString.indexOf("http://") + "http://".length();
				temp = urlString.indexOf("/" , temp+1);
				String proxyUrl = ipString + urlString.substring(temp , urlString.length());
				String host = urlString.substring(urlString.indexOf("http://") + "http://".length(), urlString.indexOf("/" , urlString.indexOf("http://") + "http://".length()));
				URL url = new URL(proxyUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				if(urlString.indexOf("serviceid=insactived")>0){
					connection.setConnectTimeout(shortTimeout);
					connection.setReadTimeout(shortTimeout);
				}else{
					connection.setConnectTimeout(defaultTimeout);
					connection.setReadTimeout(defaultTimeout);
				}
				connection.setRequestProperty("X-Online-Host", host);
			}else{
				URL url = new URL(urlString);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.setConnectTimeout(defaultTimeout);
				connection.setReadTimeout(defaultTimeout);
			}
			Log.d("trafficManagement", "Correspond_requestUrl url:" + urlString);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("newclient", "1");
			Log.d("trafficManagement", "Correspond:requesturl() " + "urlString: " +urlString);
			connection.connect();
			int response1 = connection.getResponseCode();
			Log.d("trafficManagement", "Correspond:requesturl() " + "response: " +response1);
			Log.d("trafficManagement", "获取到响应码：" + response1);
			if (response1 == HTTP_FOUND) {
				Log.d("trafficManagement", "Correspond_requestUrl HTTP_REDRIECT response:" + response1 );
				redirectCount++;
				// The result is ignored; requestRedirect's finally clears connection, so this
				// method's finally finds null.
				requestRedirect(redirectCookie(connection),urlString);
			}
			// Returning inside try still runs the finally block, which closes the connection.
			if ( response1 != HTTP_OK) {
				Log.d("trafficManagement", "Correspond_requestUrl not HTTP_OK response:" + response1 );
				return null;
			}
			is = connection.getInputStream();
			baos = new ByteArrayOutputStream();
			int len = -1;
			byte[] buf = new byte[1024];
			Log.d("trafficManagement", "Correspond:requesturl() " + "baos.write\ufffd?\ufffd\ufffd");
			while ((len = is.read(buf, 0, 1024)) != -1) {
				baos.write(buf, 0, len);
			}
			Log.d("trafficManagement", "Correspond:requesturl() " + "baos.write结束");
			response = baos.toString();
			Log.d("trafficManagement", "HttpUtil response:" + response);

			Log.d("trafficManagement", "Correspond:requesturl() " + "DataParser.parser\ufffd?\ufffd\ufffd");
			Log.d("trafficManagement", "Correspond:requesturl() " + "DataParser.parser结束");
		} catch (Exception e) {
		    // response is assigned only after the whole body has been read, so a failure before
		    // that point returns null.
		    Log.e("HttpUtil", "Correspond_requestUrl exception has occurrent",e);
			lastStatus = STATUS_ERROR;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ee) {
				lastStatus = STATUS_ERROR;
			}

			try {
				if (baos != null) {
					baos.close();
				}
			} catch (Exception ee) {
				lastStatus = STATUS_ERROR;
			}

			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
		}

		return response;
	}
	/**
	 * Posts params as a form, clientType=android first, and returns the body of a 200 reply,
	 * following 302s through postWithRedirect. Unlike postWithRedirect, it sets no Content-Type or
	 * Cookie header. The marker URL gets shortTimeout only in the gateway branch.
	 */
	public String postData(String urlString, Map<String, String> params) {
		lastStatus = STATUS_OK;
		redirectCount=0;
		connection = null;

		InputStream is = null;
		ByteArrayOutputStream baos = null;
		String responseString = null;
		try {
			if(useGateway){
				Log.d("HttpUtil", "postData 1");
				String ipString = TrafficConfig.getProxyIp() + ":";
				ipString += TrafficConfig.getProxyPort();
				int temp = urlString.indexOf("http://") + "http://".length();
				temp = urlString.indexOf("/" , temp+1);
				String proxyUrl = ipString + urlString.substring(temp , urlString.length());
				String host = urlString.substring(urlString.indexOf("http://") + "http://".length(), urlString.indexOf("/" , urlString.indexOf("http://") + "http://".length()));
				URL url = new URL(proxyUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(true);
				if(urlString.indexOf("serviceid=insactived")>0){
					connection.setConnectTimeout(shortTimeout);
					connection.setReadTimeout(shortTimeout);
				}else{
					connection.setConnectTimeout(defaultTimeout);
					connection.setReadTimeout(defaultTimeout);
				}
				connection.setRequestProperty("X-Online-Host", host);
			}else{
				Log.d("HttpUtil", "postData 2");
				Log.d("HttpUtil", "postData 2.0");
				Log.d("HttpUtil", "postData urlString:"+urlString);
				URL url = new URL(urlString);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				Log.d("HttpUtil", "postData 2.1");
				connection.setDoOutput(true);
				connection.setConnectTimeout(defaultTimeout);
				connection.setReadTimeout(defaultTimeout);
				Log.d("HttpUtil", "postData 2.2");
			}
			
			Log.d("HttpUtil", "postData 3");
			connection.setInstanceFollowRedirects(false);
			connection.setRequestMethod("POST");
			Log.d("HttpUtil", "postData 4");

			StringBuffer sb = new StringBuffer();
			Set<String> keySet = params.keySet();
			sb.append(URLEncoder.encode("clientType", "UTF-8")).append("=")
					.append(URLEncoder.encode("android", "UTF-8"));

			for (String key : keySet) {
				sb.append("&");
				sb.append(URLEncoder.encode(key, "UTF-8"));
				sb.append("=");
				sb.append(URLEncoder.encode(params.get(key), "UTF-8"));
			}
			Log.d("HttpUtil", "postData 5:"+sb);
			byte[] data = sb.toString().getBytes();
			DataOutputStream outStream = new DataOutputStream(
					connection.getOutputStream());
			outStream.write(data);
			outStream.flush();
			outStream.close();

			int response = connection.getResponseCode();
			Log.d("HttpUtil", "postData response:"+response);
			if (response == HTTP_FOUND) {
					// No limit check here: the first 302 always counts as 1 and is followed, and
					// postWithRedirect applies MAX_REDIRECTS from then on.
					redirectCount++;
					responseString = postWithRedirect(redirectCookie(connection),urlString,params);
			}
			// After a 302 this is skipped, so responseString keeps whatever postWithRedirect
			// returned.
			if (response == HTTP_OK) {
				is = connection.getInputStream();
				baos = new ByteArrayOutputStream();
				int len = -1;
				byte[] buf = new byte[1024];

				while ((len = is.read(buf, 0, 1024)) != -1) {
					baos.write(buf, 0, len);
				}

				responseString = baos.toString();
			}
		} catch (Exception ex) {
			Log.e("HttpUtil", ex.getMessage(),ex);
			// postWithRedirect catches its own exceptions, so only failures of this first request
			// reach this catch.
			lastStatus = STATUS_ERROR;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ee) {
				Log.e("HttpUtil", ee.getMessage(),ee);
				lastStatus = STATUS_ERROR;
				responseString = null;
			}

			try {
				if (baos != null) {
					baos.close();
				}
			} catch (Exception ee) {
				Log.e("HttpUtil", ee.getMessage(),ee);
				lastStatus = STATUS_ERROR;
				responseString = null;
			}

			// After a followed 302 this is already null, because postWithRedirect cleared the
			// field in its finally.
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
		}

		return responseString;
	}
}
