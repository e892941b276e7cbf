/*
 * Whole-cache contract: it adds clearAllCache and getStatus to the per-layer operations of
 * AbstractCache.
 */
package com.sohu.common.cache.engine;

import java.io.Serializable;
import java.util.List;

/**
 * 缓存接口
 */
public interface ICache extends Serializable {

	void clearAllCache();

	void clearDiskCache();

	void clearMemoryCache();

	void dispose();

	CacheElement get(Serializable key);

	List<String> getCacheDirPath();

	String getCacheName();

	int getSize();

	int getStatus();

	void init();

	void put(CacheElement ce);

	boolean remove(Serializable key);

	void removeAll();
}
