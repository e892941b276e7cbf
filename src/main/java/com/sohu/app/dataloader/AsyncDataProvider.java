package com.sohu.app.dataloader;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a request of an {@link AsyncDataLoaderParam} in the background, parses it into the
 * param's data type and reports to the binder on the main thread. Each group ("home", "image",
 * ...) keeps its own cache: images never expire, other data counts as fresh for 10 minutes.
 */
public class AsyncDataProvider {
	private static final String DEFAULT_GROUP = "default";
	private static final String IMAGE_GROUP = "image";

	private static final Map<String, DataCache> caches = new HashMap<String, DataCache>();

	static synchronized DataCache getCache(String group) {
		DataCache cache = caches.get(group);
		if (cache == null) {
			if (IMAGE_GROUP.equals(group)) {
				cache = new DataCache("async_" + group, -1, 300);
			} else {
				cache = new DataCache("async_" + group, 10 * 60, 200);
			}
			caches.put(group, cache);
		}
		return cache;
	}

	public static void getData(AsyncDataLoaderParam param, IAsyncDataBinder binder) {
		getData(DEFAULT_GROUP, param, binder);
	}

	public static void getData(AsyncDataLoaderParam param, AsyncDataLoadListener listener) {
		getData(DEFAULT_GROUP, param, new LoadListenerBinder(listener));
	}

	public static void getData(String group, AsyncDataLoaderParam param, IAsyncDataBinder binder) {
		DataLoader.NETWORK.execute(new AsyncLoadTask(getCache(group == null ? DEFAULT_GROUP
				: group), param, binder));
	}
}
