package com.sohu.app.dataloader;

import android.os.Handler;
import android.os.Looper;

import com.sohu.common.async.HttpClientUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * Loads raw bytes (images, advert material) through a {@link DataCache}: an entry is stored under
 * "GET" + the URL-encoded key + ".sohu_cache", so its file is "cache_GET...sohu_cache".
 */
public class DataLoader {

	/** A request for {@link #synchronizeDownloadData}: url, "GET" or "POST", form fields or null. */
	public static final class RequestData {
		final String url;
		final String method;
		final Map<String, String> params;

		public RequestData(String url, String method, Map<String, String> params) {
			this.url = url;
			this.method = method;
			this.params = params;
		}
	}

	/**
	 * The threads doing the network work of this package; two, as many as HttpClientUtil's
	 * connection pool holds.
	 */
	static final ExecutorService NETWORK = Executors.newFixedThreadPool(2,
			new DaemonThreadFactory("DataLoader"));

	static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private final DataCache cache;

	public DataLoader(DataCache cache) {
		this.cache = cache;
	}

	/**
	 * Runs the request on the calling thread. Returns the body, or null when the request fails,
	 * the status is not 200 or the body fails the check of checkMode.
	 */
	public static byte[] synchronizeDownloadData(RequestData requestData, int checkMode) {
		HttpUriRequest request;
		try {
			if ("POST".equalsIgnoreCase(requestData.method)) {
				HttpPost post = new HttpPost(requestData.url);
				if (requestData.params != null) {
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					for (Map.Entry<String, String> entry : requestData.params.entrySet()) {
						pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
					}
					post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
				}
				request = post;
			} else {
				request = new HttpGet(requestData.url);
			}
		} catch (IllegalArgumentException e) {
			// not a valid URI
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		return HttpClientUtil.executeRequest(request, checkMode);
	}

	@SuppressWarnings("deprecation")
	static String cacheKey(String method, String url) {
		return method + URLEncoder.encode(url) + ".sohu_cache";
	}

	/** The cached bytes of url while they are within the cache's age, else null. */
	public byte[] getData(String url) {
		if (url == null) {
			return null;
		}
		DataItem item = cache.getDataFromDiskCache(cacheKey("GET", url));
		return item == null || cache.isExpired(item) ? null : item.getData();
	}

	/**
	 * Loads url (from the cache entry of key when it is still within its age, else from the
	 * network, saving it under key) in the background and hands the bytes, or null, to binder on
	 * the main thread.
	 */
	public void getData(String key, String url, DataBinder binder) {
		NETWORK.execute(new LoadBytesTask(this, key, url, binder));
	}

	final byte[] load(String key, String url) {
		if (key == null || url == null || url.trim().length() == 0) {
			return null;
		}
		byte[] data = getData(key);
		if (data == null) {
			data = synchronizeDownloadData(new RequestData(url, "GET", null), 0);
			if (data != null) {
				cache.putDataToDiskCache(cacheKey("GET", key), data);
			}
		}
		return data;
	}

	/** File names of the cached entries. */
	public List<String> getFileNames() {
		return cache.getFileNames();
	}

	/** Deletes the cached entries with these file names. */
	public void removeCaches(List<?> fileNames) {
		cache.removeFiles(fileNames);
	}
}
