/*
 * Loads one request on a background thread and posts one result per run. It looks up the cached
 * entry by method and URI. Mode 0, or mode 1 with a fresh entry, is answered from the cache
 * without the network. Otherwise the request is made, and a body is stored only if it parses. If
 * the network gives nothing usable, modes 1 and 2 fall back to the older cached copy.
 */
package com.sohu.app.dataloader;

import org.apache.http.client.methods.HttpUriRequest;

import com.sohu.common.async.HttpClientUtil;

/**
 * Background part of {@link AsyncDataProvider}: picks the cache or the network by load mode,
 * parses, saves fresh bodies and posts exactly one result to the main thread.
 */
final class AsyncLoadTask implements Runnable {
	static final int RESULT_DATA = 0;
	static final int RESULT_EXPIRED = 1;
	static final int RESULT_NO_DATA = 2;

	private final DataCache cache;
	private final AsyncDataLoaderParam param;
	private final IAsyncDataBinder binder;

	AsyncLoadTask(DataCache cache, AsyncDataLoaderParam param, IAsyncDataBinder binder) {
		this.cache = cache;
		this.param = param;
		this.binder = binder;
	}

	@Override
	public void run() {
		HttpUriRequest request = param.getRequest();
		if (request == null) {
			post(RESULT_NO_DATA, null);
			return;
		}
		// The method is part of the key, so a GET and a POST to the same URL keep separate
		// entries.
		String key = DataLoader.cacheKey(request.getMethod(), request.getURI().toString());
		int mode = param.getLoadMode();
		DataItem cached = cache.getDataFromDiskCache(key);
		// Mode 2 never answers from the cache here. A cached body that fails to parse falls
		// through to the network.
		if (cached != null && (mode == 0 || (mode == 1 && !cache.isExpired(cached)))) {
			Object data = DataParser.parseData(param, cached.getData());
			if (data != null) {
				post(RESULT_DATA, data);
				return;
			}
		}
		byte[] body = HttpClientUtil.executeRequest(request, param.getCheckMode());
		Object data = body == null ? null : DataParser.parseData(param, body);
		if (data != null) {
			// Raw bytes are cached only after they parse, so an unparsable body never replaces an
			// entry.
			cache.putDataToDiskCache(key, body);
			post(RESULT_DATA, data);
			return;
		}
		// Mode 0 is excluded because its cached copy was already tried above.
		if (cached != null && mode != 0) {
			Object old = DataParser.parseData(param, cached.getData());
			if (old != null) {
				post(RESULT_EXPIRED, old);
				return;
			}
		}
		post(RESULT_NO_DATA, null);
	}

	private void post(int result, Object data) {
		// With a null binder, the load and caching still happen, but nothing is delivered.
		if (binder != null) {
			DataLoader.MAIN_HANDLER.post(new AsyncResultRunnable(binder, result, data));
		}
	}
}
