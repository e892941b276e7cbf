/*
 * Keeps the process-wide registry that maps cache names to CompositeCache instances, along with
 * default cache and element attributes. Callers get the single manager from getInstance() and ask
 * it for caches by name. getCache builds a missing cache through CompositeCacheConfigurator, and
 * each CompositeCache constructor registers itself here through addCacheObserver. clearAllCache
 * fans out to every registered cache.
 */
package com.sohu.common.cache.engine.control;

import com.sohu.common.cache.engine.CacheAttributes;
import com.sohu.common.cache.engine.ElementAttributes;
import com.sohu.common.cache.group.CompositeCache;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class CompositeCacheManager implements Serializable {

    private static final long                serialVersionUID        = -7216918114441200030L;

    /** 
     * 缓存管理者的实例 
     **/
    protected static volatile CompositeCacheManager   instance;

    /** 
     * 缓存名称和缓存实例的映射 
     **/
    protected ConcurrentHashMap              caches                  = new ConcurrentHashMap();

    /** 
     * 默认的缓存属性
     **/
    protected CacheAttributes                defaultCacheAttr        = new CacheAttributes();

    /** 
     * 默认的元素属性
     **/
    protected ElementAttributes              defaultElementAttr      = new ElementAttributes();

    /**
     * 用于返回缓存管理者
     * 
     * @return
     */
    public static CompositeCacheManager getInstance() {
        // Double-checked locking: once the instance exists, calls skip the lock. The volatile
        // field ensures other threads see a fully constructed manager.
        if (null == instance) {
            synchronized (CompositeCacheManager.class) {
                if (null == instance) {
                    instance = new CompositeCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获得与name对应的Cache，如果没有则新建
     * 
     * @param name
     * @return
     */
    public CompositeCache getCache(String name) {
        // Passes null element attributes, so the configurator decides the element settings.
        return getCache(name, null);
    }

    /**
     * 获得与name对应的Cache，如果没有则新建
     * 
     * @param name
     * @param attributes
     * @return
     */
    public CompositeCache getCache(String name, ElementAttributes attributes) {
        CompositeCache      cache     = null;

        // Fast path without locking. ConcurrentHashMap rejects a null name with a
        // NullPointerException.
        cache = (CompositeCache) caches.get(name);

        if (null == cache) {
            synchronized (caches) {
                // Looks again under the lock so that two threads requesting the same new name
                // through this method build only one cache. The one built first is the one both
                // threads receive.
                cache = (CompositeCache) caches.get(name);
                if (null == cache) {
                    final CompositeCacheConfigurator      configurator     = new CompositeCacheConfigurator(this);
                    cache = configurator.parseCompositeCache(name, attributes);
                    // CompositeCache's constructor also registers itself under its own cache name.
                    // This put keys the cache by the name that was requested.
                    caches.put(name, cache);
                }
            }
        }

        return cache;
    }

    /**
     * 登记一个缓存（CompositeCache在构造时调用），同名的缓存被替换
     * 
     * @param cache
     */
    public void addCacheObserver(CompositeCache cache) {
        // Any earlier cache under the same name is overwritten with no notice.
        caches.put(cache.getCacheName(), cache);
    }

    /**
     * 清除所有已登记缓存的磁盘和内存数据
     */
    public void clearAllCache() {
        // ConcurrentHashMap iteration is weakly consistent, so a cache registered while this loop
        // runs may or may not be cleared.
        for (Object cache : caches.values()) {
            ((CompositeCache) cache).clearAllCache();
        }
    }

    /**
     * 获得当前配置的默认缓存属性
     * 
     * @return
     */
    public CacheAttributes getDefaultCacheAttributes() {
        // Hands out a copy, so a caller that edits the result does not change the default. For
        // CacheAttributes, the copy carries only name, class name and maxObjects.
        return this.defaultCacheAttr.copy();
    }

    /**
     * 获得当前配置的默认元素属性
     * 
     * @return
     */
    public ElementAttributes getDefaultElementAttributes() {
        return this.defaultElementAttr.copy();
    }

    /**
     * 设置默认的缓存属性
     * 
     * @param ca
     */
    public void setDefaultCacheAttributes(CacheAttributes ca) {
        // Stored as given, not copied. Later getDefaultCacheAttributes calls return copies of this
        // object.
        this.defaultCacheAttr = ca;
    }

    /**
     * 设置默认的元素属性
     * 
     * @param ea
     */
    public void setDefaultElementAttributes(ElementAttributes ea) {
        this.defaultElementAttr = ea;
    }
}
