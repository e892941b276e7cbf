/*
 * Combines one memory cache with an array of auxiliary (disk) caches behind the ICache interface,
 * and registers itself with CompositeCacheManager when constructed. Reads try the memory cache
 * first, then each auxiliary cache in array order, and return the first hit. Writes go to the
 * memory cache and to every auxiliary cache. Clear operations fan out to all of these caches.
 */
package com.sohu.common.cache.group;

import com.sohu.common.cache.engine.AbstractCache;
import com.sohu.common.cache.engine.CacheElement;
import com.sohu.common.cache.engine.ElementAttributes;
import com.sohu.common.cache.engine.ICache;
import com.sohu.common.cache.engine.control.CompositeCacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompositeCache implements ICache {

    private static final String      TAG            = CompositeCache.class.getSimpleName();

    private static final long        serialVersionUID   = 1000091717841172788L;

    /** 
     * 缓存名称
     **/
    private String                   cacheName;

    /** 
     * 缓存机制中的内存缓存
     **/
    private AbstractCache            memoryCache;

    /** 
     * 缓存机制中的其他缓存（磁盘缓存）
     **/
    private AbstractCache[]          auxCaches;

    /** 
     * 元素属性
     **/
    private ElementAttributes        elementAttributes;

    /**
     * <pre>
     * 组合缓存器的构造方法
     * </pre>
     */
    public CompositeCache(String pCacheName, ElementAttributes pEA, AbstractCache pMemoryCache, AbstractCache[] pAuxCaches) {
        // The instance registers itself with CompositeCacheManager as its last step, after all fields
        // are set.
        super();
        this.cacheName = pCacheName;
        this.elementAttributes = pEA;
        this.memoryCache = pMemoryCache;
        this.auxCaches = pAuxCaches;

        // 在缓存管理者中加入自己
        CompositeCacheManager.getInstance().addCacheObserver(this);
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.ICache#clearAllCache()
     */
    @Override
    public void clearAllCache() {
        // Clears disk data first and then memory data, delegating to each layer's clearDiskCache
        // and clearMemoryCache.
        clearDiskCache();
        clearMemoryCache();
	}

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.ICache#clearDiskCache()
     */
    @Override
	public void clearDiskCache() {
        // 清除磁盘缓存
        if (auxCaches != null) {
			for (int i = 0; i < auxCaches.length; i++) {
				AbstractCache aux = auxCaches[i];
				// Null slots in the array are skipped, so a partially filled array is allowed
				// here.
				if (aux != null) {
                    aux.clearDiskCache();
                }
			}
        }

        // 清除内存缓存器的磁盘缓存
        if (memoryCache != null) {
            // The memory cache is also asked to clear disk data. For MemLruCache this call does
            // nothing.
            memoryCache.clearDiskCache();
        }
	}

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.ICache#clearMemoryCache()
     */
    @Override
	public void clearMemoryCache() {
        // 清除磁盘的内存缓存
        if (auxCaches != null) {
			for (int i = 0; i < auxCaches.length; i++) {
				AbstractCache aux = auxCaches[i];
				if (aux != null) {
                    // Auxiliary caches may hold in-memory data of their own, and that data is
                    // cleared here too.
                    aux.clearMemoryCache();
                }
			}
        }

        // 清除内存缓存
        if (memoryCache != null) {
            memoryCache.clearMemoryCache();
        }
	}

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.ICache#dispose()
     */
    @Override
	public void dispose() {
    	
	}

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.ICache#get(java.io.Serializable)
     */
    @Override
    public CacheElement get(Serializable key) {
        CacheElement result = null;

        // A null key returns null without touching any layer.
        if (null != key) {
            // 首先查找内存缓存
            if (memoryCache != null) {
                // 如果内存缓存不为空
                result = memoryCache.get(key);
                // On a memory hit, the auxiliary caches are not consulted.
                if (result != null) {
                    return result;
                }
            }

            // 查找磁盘缓存
            if (auxCaches != null && auxCaches.length > 0) {
                final int size = auxCaches.length;
                for (int i = 0; i < size; i++) {
                    // The first auxiliary cache in array order that has the key wins. A hit found
                    // here is not copied back into the memory cache, so the next lookup for the
                    // same key misses memory again.
                    result = this.auxCaches[i].get(key);
                    if (result != null) {
                        return result;
                    }
                }

            }

        }
        // Null when the key is null or every layer misses.
        return result;
	}

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.ICache#getCacheDirPath()
     */
    @Override
    public List<String> getCacheDirPath() {
        // Builds a new list on each call: the memory cache's paths first, then each auxiliary
        // cache's paths in array order. The list can be empty, but it is never null.
        List<String> pathList = new ArrayList<String>();
        // 首先查找内存缓存
        if (memoryCache != null && memoryCache.getCacheDirPath() != null) {
            pathList.addAll(memoryCache.getCacheDirPath());
        }

        // 查找磁盘缓存
        if (auxCaches != null) {
            for (int i = 0; i < auxCaches.length; i++) {
				AbstractCache aux = auxCaches[i];
				if (aux != null) {
                    // Layers that return null, such as MemLruCache, add nothing.
                    if (aux.getCacheDirPath() != null) {
                        pathList.addAll(aux.getCacheDirPath());
                    }
                }
			}
        }
		return pathList;
	}

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.ICache#getCacheName()
     */
    @Override
	public String getCacheName() {
        return this.cacheName;
	}

    /**
     * 返回缓存的元素属性
     * 
     * @return
     */
    public ElementAttributes getElementAttributes() {
        return this.elementAttributes;
    }

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.ICache#getSize()
     */
    @Override
	public int getSize() {
		return 0;
	}

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.ICache#getStatus()
     */
    @Override
	public int getStatus() {
		return 0;
	}

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.ICache#init()
     */
    @Override
	public void init() {
    	
	}

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.ICache#put(com.sohu.common.cache.engine.CacheElement)
     */
    @Override
	public void put(CacheElement ce) {
        // An element with a null key or null value is ignored silently and written nowhere.
        if (null != ce && null != ce.getKey() && null != ce.getVal()) {
            // 添加到内存缓存
            if (memoryCache != null) {
                // MemLruCache keeps an existing element for the same key rather than replacing it
                // with this one.
                memoryCache.put(ce);
            }

            // 添加到硬盘
            if (auxCaches != null) {
                final int size = auxCaches.length;
                for (int i = 0; i < size; i++) {
                    // The element is written to every auxiliary cache, not only the first.
                    this.auxCaches[i].put(ce);
                }
            }
        }
	}

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.ICache#remove(java.io.Serializable)
     */
    @Override
	public boolean remove(Serializable key) {
		return false;
	}

    /*
     * (non-Javadoc)
     * @see com.sohu.common.cache.engine.ICache#removeAll()
     */
    @Override
	public void removeAll() {
		
	}

}
