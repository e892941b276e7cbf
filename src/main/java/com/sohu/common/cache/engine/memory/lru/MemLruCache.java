/*
 * Provides an in-memory cache backed by Android's support LruCache, keyed by the string form of
 * each key. Its capacity is a byte budget from MemCacheAttributes, and each element is charged its
 * own getByteSize(). When an insertion exceeds the budget, least-recently-used entries are
 * evicted. Disk-related operations do nothing here, and getCacheDirPath returns null, so the
 * composite cache that owns it sees no directories from it.
 */
package com.sohu.common.cache.engine.memory.lru;

import android.support.v4.util.LruCache;

import com.sohu.common.cache.engine.AbstractCache;
import com.sohu.common.cache.engine.CacheAttributes;
import com.sohu.common.cache.engine.CacheElement;
import com.sohu.common.cache.engine.ElementAttributes;

import java.io.Serializable;
import java.util.List;

public class MemLruCache extends AbstractCache {

    private static final String         TAG         = MemLruCache.class.getSimpleName();

    /** 
     * 序列化ID
     **/
    private static final long           serialVersionUID     = -754321702003799401L;

    /** 
     * 内存缓存实例 
     **/
    private LruCache<String, CacheElement> memoryCache;

    /** 
     * 缓存属性 
     **/
    private MemCacheAttributes          cacheAttributes      = new MemCacheAttributes();

    /** 
     * 元素属性 
     **/
    private ElementAttributes           elementAttributes   = new ElementAttributes();

    /**
     * <pre>
     * 默认的构造方法
     * </pre>
     */
    public MemLruCache(MemCacheAttributes attr) {
        super(attr);
        // With a null argument, the default MemCacheAttributes stays in place, and its byte size
        // sets the capacity.
        if (null != attr) {
            cacheAttributes = attr;
        }
        // The capacity is fixed here, at construction. LruCache throws IllegalArgumentException if
        // this size is zero or negative.
        memoryCache = new LruCache<String, CacheElement>(cacheAttributes.getMemCacheByteSize()) {
            @Override
            protected int sizeOf(String key, CacheElement element) {

                if (null != element) {
                    // Charges each entry its byte size against the budget. With a budget of 1000
                    // and elements of 400 bytes, inserting a third element evicts the least
                    // recently used one. The size must not change while the element is cached, or
                    // LruCache's accounting goes wrong.
                    return element.getByteSize();
                }
                return 0;
            }
        };
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.AbstractCache#clearDiskCache()
     */
    @Override
    public void clearDiskCache() {
        // 什么也不做
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.AbstractCache#clearMemoryCache()
     */
    @Override
    public void clearMemoryCache() {
        removeAll();
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.AbstractCache#dispose()
     */
    @Override
    public void dispose() {
        // 什么也不做
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.AbstractCache#get(java.io.Serializable )
     */
    @Override
    public CacheElement get(Serializable key) {

        if (null != memoryCache) {
            // Looks up by toString(), so two keys with equal strings share one entry, and a null
            // key throws NullPointerException. A hit also marks the entry as most recently used.
            CacheElement element = memoryCache.get(key.toString());
            if (null != element) {
                return element;
            }
        }
        
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.AbstractCache#getCacheAttributes()
     */
    @Override
    public CacheAttributes getCacheAttributes() {
        return cacheAttributes;
    }

    /**
     * @see com.sohu.common.cache.engine.AbstractCache#getCacheDirPath()
     */
    @Override
    public List<String> getCacheDirPath() {
        // Null means this cache owns no directories. CompositeCache skips null lists.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.AbstractCache#getCacheName()
     */
    @Override
    public String getCacheName() {
        return cacheAttributes.getCacheName();
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.AbstractCache#getElementAttributes()
     */
    @Override
    public ElementAttributes getElementAttributes() {
        return elementAttributes;
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.AbstractCache#getSize()
     */
    @Override
    public int getSize() {

        // LruCache.size() returns the sum of sizeOf values, so this is the total bytes held, not
        // the number of entries.
        return memoryCache == null ? 0 : memoryCache.size();
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.AbstractCache#init()
     */
    @Override
    public void init() {

        // 不需要初始化
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.AbstractCache#put(com.sohu.common.cache.engine.CacheElement)
     */
    @Override
    public void put(CacheElement element) {

        if (null != memoryCache) {
            // If the key is already present, the new element is dropped and the cached one is
            // kept. The lookup also refreshes that entry's recency.
            CacheElement ce = memoryCache.get(element.getKey().toString());
            if (null == ce) {
                memoryCache.put(element.getKey().toString(), element);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.AbstractCache#remove(java.io.Serializable )
     */
    @Override
    public boolean remove(Serializable key) {

        if (null != memoryCache) {
            // Returns true whether or not the key was present.
            memoryCache.remove(key.toString());
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.AbstractCache#removeAll()
     */
    @Override
    public void removeAll() {

        // evictAll empties the cache but keeps its capacity, so later puts still work.
        if (null != memoryCache) {
            // 将所有的元素都移除LRU的缓存
            memoryCache.evictAll();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.AbstractCache#setCacheAttributes(com.sohu.common.cache.engine.CacheAttributes )
     */
    @Override
    public void setCacheAttributes(CacheAttributes attr) {
        // Arguments that are not MemCacheAttributes are ignored. Even an accepted one does not
        // resize the existing LruCache, whose capacity was set in the constructor.
        if (null != attr && attr instanceof MemCacheAttributes) {
            this.cacheAttributes = (MemCacheAttributes) attr;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.AbstractCache#setElementAttributes(com.sohu.common.cache.engine.ElementAttributes )
     */
    @Override
    public void setElementAttributes(ElementAttributes elementAttributes) {
        this.elementAttributes = elementAttributes;
    }

}
