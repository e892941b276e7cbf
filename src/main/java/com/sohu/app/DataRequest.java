/*
 * Runs one request on the provider's executor. run first tries the disk cache when fromCache is
 * set, then fetches over HTTP. The body is decoded to text with the charset from the Content-Type
 * header, the XML declaration or UTF-8, and parsed by the parser code into a DataHolder. post
 * hands the result to the main-thread handler, so the listener is called there. charset and text
 * are written by fetch and parse and read later in run, so an instance serves a single run.
 */
package com.sohu.app;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sohu.app.dataloader.DataItem;
import com.sohu.app.entity.LoginHttpResult;
import com.sohu.app.entity.UserCenterResponse;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.common.util.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request of {@link DataProvider}: fetches the URL (GET, or POST of the form), parses the
 * answer by the parser code and posts the result to the listener on the main thread.
 */
final class DataRequest implements Runnable {
	/**
	 * Takes the charset value from a Content-Type header, with or without a quote and in any
	 * letter case: "text/html; charset=\"GBK\"" gives GBK.
	 */
	private static final Pattern CHARSET = Pattern.compile("charset=\"?([\\w.:-]+)",
			Pattern.CASE_INSENSITIVE);
	/**
	 * Takes the encoding of an XML declaration, but only when it is quoted with ' or ".
	 */
	private static final Pattern XML_ENCODING = Pattern.compile(
			"<\\?xml[^>]*encoding=[\"']([\\w.:-]+)[\"']");

	private final DataProvider provider;
	private final String url;
	private final Map<String, String> form;
	private final DataProvider.DataListener listener;
	private final int parser;
	private final Type type;
	private final boolean fromCache;
	/**
	 * Cached answers saved before this time (ms) are refetched; 0 accepts any unexpired answer.
	 */
	private final long minCacheTime;

	/**
	 * Null unless the response header names a charset, or set to UTF-8 for a cached body.
	 */
	private String charset;
	/**
	 * Decoded body of the last parse; run re-encodes it as UTF-8 for the cache.
	 */
	private String text;

	DataRequest(DataProvider provider, String url, Map<String, String> form,
			DataProvider.DataListener listener, int parser, Type type, boolean fromCache,
			long minCacheTime) {
		this.provider = provider;
		this.url = url;
		this.form = form;
		this.listener = listener;
		this.parser = parser;
		this.type = type;
		// A POST never reads or writes the cache, whose key is built from the URL alone.
		this.fromCache = fromCache && form == null;
		this.minCacheTime = minCacheTime;
	}

	@Override
	public void run() {
		// A null key turns off both the cache lookup and the cache write below.
		String cacheKey = fromCache ? "data_" + Md5Util.md5Hex(url) : null;
		DataProvider.DataHolder holder = null;
		if (cacheKey != null) {
			DataItem item = provider.cache.getDataFromDiskCache(cacheKey);
			if (item != null && !provider.cache.isExpired(item)
					&& item.getTime() >= minCacheTime) {
				// Bodies are cached as UTF-8 text, so they are decoded as UTF-8 whatever the
				// server first declared.
				charset = "UTF-8";
				holder = parse(item.getData());
			}
		}
		// A cached body that no longer parses leaves holder null and falls through to the network.
		if (holder == null) {
			byte[] body = fetch();
			// A blank URL, an IO error, a malformed address and a non-2xx status all end here as
			// ERROR_REQUEST_FAILED.
			if (body == null) {
				post(null, DataProvider.ERROR_REQUEST_FAILED);
				return;
			}
			holder = parse(body);
			// Only parsed answers are cached, so an unusable one is requested again next time.
			if (holder != null && cacheKey != null) {
				provider.cache.putDataToDiskCache(cacheKey,
						text.getBytes(Charset.forName("UTF-8")));
			}
		}
		// holder is null only when parsing failed, giving onNoData(ERROR_NO_DATA); with a holder
		// the code is ignored.
		post(holder, DataProvider.ERROR_NO_DATA);
	}

	private void post(DataProvider.DataHolder holder, int errorCode) {
		if (listener != null) {
			provider.mainHandler.post(new DataResultRunnable(listener, holder, errorCode));
		}
	}

	/** The body, or null when there is no answer or its status is not 2xx. */
	private byte[] fetch() {
		if (url == null || url.trim().length() == 0) {
			return null;
		}
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// A connect or read timeout raises IOException and counts as no answer.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			if (form != null) {
				byte[] content = encodeForm(form).getBytes("UTF-8");
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				// The fixed length is the byte count of the UTF-8 form, which differs from its
				// character count for non-ASCII values.
				connection.setFixedLengthStreamingMode(content.length);
				OutputStream out = connection.getOutputStream();
				out.write(content);
				out.close();
			}
			int status = connection.getResponseCode();
			// Any 3xx, 4xx or 5xx status, e.g. 304 or 404, counts as failure here.
			if (status < 200 || status >= 300) {
				return null;
			}
			String contentType = connection.getContentType();
			if (contentType != null) {
				// A header charset wins over an XML declaration, because decode only sniffs the
				// declaration when charset is still null.
				Matcher m = CHARSET.matcher(contentType);
				if (m.find()) {
					charset = m.group(1);
				}
			}
			in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} catch (IllegalArgumentException e) {
			// malformed address
			return null;
		} finally {
			// Runs on every path, including the early non-2xx return.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Example: {a="x y", b=null} gives "a=x+y&b="; pairs follow the map's iteration order.
	 */
	private static String encodeForm(Map<String, String> form)
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : form.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
			if (entry.getValue() != null) {
				sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	private String decode(byte[] body) {
		String name = charset;
		if (name == null && parser == DataProvider.PARSER_XML) {
			// ISO-8859-1 maps each byte to one character, so the ASCII declaration in the first
			// 200 bytes is readable whatever the real encoding.
			String head = new String(body, 0, Math.min(body.length, 200),
					Charset.forName("ISO-8859-1"));
			Matcher m = XML_ENCODING.matcher(head);
			if (m.find()) {
				name = m.group(1);
			}
		}
		Charset cs;
		try {
			// Unsupported and illegal charset names both throw IllegalArgumentException subclasses
			// and fall back to UTF-8.
			cs = Charset.forName(name == null ? "UTF-8" : name);
		} catch (IllegalArgumentException e) {
			cs = Charset.forName("UTF-8");
		}
		return new String(body, cs);
	}

	/** The holder for the body, or null when the parser finds nothing usable. */
	private DataProvider.DataHolder parse(byte[] body) {
		text = decode(body);
		DataProvider.DataHolder holder = new DataProvider.DataHolder();
		holder.mData = text;
		Gson gson = new Gson();
		try {
			switch (parser) {
			case DataProvider.PARSER_OPEN_API: {
				Object parsed = gson.fromJson(text, type);
				// An OpenAPIResponse whose data is null, or an empty body for which Gson returns
				// null, yields null and so onNoData.
				Object data = parsed instanceof OpenAPIResponse
						? ((OpenAPIResponse<?>) parsed).getData() : parsed;
				if (data == null) {
					return null;
				}
				holder.mParsedObject = data;
				break;
			}
			case DataProvider.PARSER_USER_CENTER: {
				Object parsed = gson.fromJson(text, type);
				// Only a null parse fails; a null attachment still reaches onDataReady.
				if (parsed == null) {
					return null;
				}
				holder.mParsedObject = parsed instanceof UserCenterResponse
						? ((UserCenterResponse<?>) parsed).getAttachment() : parsed;
				break;
			}
			case DataProvider.PARSER_LOGIN_HTTP_RESULT: {
				LoginHttpResult result = gson.fromJson(text, LoginHttpResult.class);
				if (result == null) {
					return null;
				}
				holder.mData = result;
				break;
			}
			case DataProvider.PARSER_VIP_INFO: {
				holder.mVipInfo = gson.fromJson(text, DataProvider.VipInfo.class);
				if (holder.mVipInfo == null) {
					return null;
				}
				break;
			}
			case DataProvider.PARSER_CHANNEL_LIST: {
				// The TypeToken carries the generic type, so Gson builds Channel elements.
				OpenAPIResponse<?> parsed = gson.fromJson(text, new ChannelListType().getType());
				if (parsed == null || parsed.getData() == null) {
					return null;
				}
				holder.mParsedObject = parsed.getData();
				break;
			}
			// These codes never return null here, so any 2xx answer reaches onDataReady and is
			// cached when fromCache is set.
			default:
				break;
			}
		} catch (JsonParseException e) {
			// Malformed JSON for the codes that parse gives null, reported as ERROR_NO_DATA.
			return null;
		}
		return holder;
	}
}
