/*
 * CompositeCacheConfigurator makes one per cache and sets only the name, so every memory layer
 * keeps the default byte cap.
 */
package com.sohu.common.cache.engine.memory.lru;

import com.sohu.common.cache.engine.CacheAttributes;

/**
 * 内存缓存的属性：内存缓存可占用的字节数，默认4MB
 */
public class MemCacheAttributes extends CacheAttributes {

	private static final long serialVersionUID = 8117052530460262151L;

	private int memCacheByteSize = 4 * 1024 * 1024;

	public int getMemCacheByteSize() {
		return memCacheByteSize;
	}
}
