/*
 * Holds the settings for one cache: its name, the class name of its implementation and its maximum
 * object count. Each field starts with a default: "defaultCache", the class name of
 * CreateTimeDiskCache, and 100. copy() builds an independent instance from these three fields, and
 * toString() prints them for logging.
 */
package com.sohu.common.cache.engine;

import com.sohu.common.cache.diskcache.createtime.CreateTimeDiskCache;

import java.io.Serializable;

public class CacheAttributes implements Serializable, Cloneable {

    /**
     * Builds a new plain CacheAttributes and copies only the three fields declared here. Called on
     * a subclass instance, the result is still a base CacheAttributes without the subclass's
     * fields.
     */
    public CacheAttributes copy() {
        CacheAttributes      _cacheAttributes     = null;
        try {
            _cacheAttributes = new CacheAttributes();
            _cacheAttributes.setMaxObjects(maxObjects);
            _cacheAttributes.setCacheClassName(cacheClassName);
            _cacheAttributes.setCacheName(cacheName);

            return _cacheAttributes;
        } catch (Exception e) {
            // If any step above throws, the caller still gets an instance holding only the
            // defaults, never null.
            return new CacheAttributes();
        }
    }

    /** 
     * 默认的缓存总数
     **/
    private static final int DEFAULT_MAX_OBJECTS = 100;

    /** 
     * 序列UID
     **/
    private static final long serialVersionUID = 6754049978134196787L;

    /** 
     * 缓存名字
     **/
    private String cacheName = "defaultCache";

    /** 
     * 缓存类名称
     **/
    private String cacheClassName = CreateTimeDiskCache.class.getName();

    /** 
     * 缓存最大对象 
     **/
    private int maxObjects = DEFAULT_MAX_OBJECTS;

    /**
     * 默认构造方法
     */
    public CacheAttributes() {
    }

    /**
     * 获得缓存的类名称
     * 
     * @return
     */
    public String getCacheClassName() {
        return cacheClassName;
    }

    /**
     * 获得缓存的名称
     * 
     * @return
     */
    public String getCacheName() {
        return this.cacheName;
    }

    /**
     * 获得缓存最大存储的数量
     * 
     * @return
     */
    public int getMaxObjects() {
        return maxObjects;
    }

    /**
     * 设置缓存类名称
     * 
     * @param clazzName
     * @return
     */
    public String setCacheClassName(String clazzName) {
        // Returns the value just assigned, so the caller gets back the name it passed in.
        return cacheClassName = clazzName;
    }

    /**
     * 设置缓存名称
     * 
     * @param cacheName
     */
    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    /**
     * 设置缓存内可以盛放对象的总个数
     * 
     * @param maxObjects
     */
    public void setMaxObjects(int maxObjects) {
        this.maxObjects = maxObjects;
    }

    /**
     * 格式化成字符串
     */
    @Override
    public final String toString() {
        StringBuffer      buf     = new StringBuffer();
        buf.append("[ ");
        buf.append("cacheName = ").append(this.cacheName);
        buf.append("cacheClassName = ").append(this.cacheClassName);
        buf.append(", maxObjs = ").append(this.maxObjects);
        buf.append(" ]");
        return buf.toString();
    }
}
