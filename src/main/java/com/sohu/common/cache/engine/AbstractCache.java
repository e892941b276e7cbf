/*
 * Base of each cache layer. CompositeCacheConfigurator creates the auxiliary layer by reflection
 * through its CacheAttributes constructor, so subclasses must keep that signature; it then calls
 * setElementAttributes and init on it.
 */
package com.sohu.common.cache.engine;

import java.io.Serializable;
import java.util.List;

/**
 * 一层缓存（内存或磁盘）的基类，CompositeCache把多层组合起来
 */
public abstract class AbstractCache implements Serializable {

	private static final long serialVersionUID = 3245376489357148931L;

	/**
	 * Each subclass keeps the attributes in a field of its own type, so nothing is stored here.
	 */
	public AbstractCache(CacheAttributes attr) {
	}

	public abstract void clearDiskCache();

	public abstract void clearMemoryCache();

	public abstract void dispose();

	/**
	 * Returns null on a miss; CreateTimeDiskCache also deletes the file and misses when an entry
	 * is expired or unreadable.
	 */
	public abstract CacheElement get(Serializable key);

	public abstract CacheAttributes getCacheAttributes();

	public abstract List<String> getCacheDirPath();

	public abstract String getCacheName();

	public abstract ElementAttributes getElementAttributes();

	public abstract int getSize();

	public abstract void init();

	public abstract void put(CacheElement element);

	public abstract boolean remove(Serializable key);

	public abstract void removeAll();

	public abstract void setCacheAttributes(CacheAttributes attr);

	public abstract void setElementAttributes(ElementAttributes elementAttributes);
}
