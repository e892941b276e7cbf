package com.sohu.common.cache.engine.control;

import com.sohu.common.cache.engine.AbstractCache;
import com.sohu.common.cache.engine.CacheAttributes;
import com.sohu.common.cache.engine.ElementAttributes;
import com.sohu.common.cache.engine.memory.lru.MemCacheAttributes;
import com.sohu.common.cache.engine.memory.lru.MemLruCache;
import com.sohu.common.cache.group.CompositeCache;

/**
 * Builds a CompositeCache: a MemLruCache in front of one auxiliary cache of the class named by the
 * manager's default cache attributes (CreateTimeDiskCache unless changed).
 */
final class CompositeCacheConfigurator {

	private final CompositeCacheManager manager;

	CompositeCacheConfigurator(CompositeCacheManager manager) {
		this.manager = manager;
	}

	/**
	 * Null attributes take the manager's default element attributes. If the auxiliary class
	 * cannot be built, the cache has the memory layer only.
	 */
	CompositeCache parseCompositeCache(String name, ElementAttributes attributes) {
		ElementAttributes ea = attributes != null ? attributes : manager.getDefaultElementAttributes();

		MemCacheAttributes memAttr = new MemCacheAttributes();
		memAttr.setCacheName(name);
		AbstractCache memoryCache = new MemLruCache(memAttr);
		memoryCache.setElementAttributes(ea);

		AbstractCache[] auxCaches = new AbstractCache[0];
		CacheAttributes auxAttr = manager.getDefaultCacheAttributes();
		auxAttr.setCacheName(name);
		try {
			AbstractCache aux = (AbstractCache) Class.forName(auxAttr.getCacheClassName())
					.getConstructor(CacheAttributes.class).newInstance(auxAttr);
			aux.setElementAttributes(ea);
			aux.init();
			auxCaches = new AbstractCache[] { aux };
		} catch (Exception e) {
		}
		return new CompositeCache(name, ea, memoryCache, auxCaches);
	}
}
