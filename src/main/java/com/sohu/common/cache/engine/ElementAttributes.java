/*
 * CompositeCacheConfigurator gives one instance to both layers. CreateTimeDiskCache drops a file
 * older than maxLifeSeconds*1000 ms, and any negative value turns that check off.
 */
package com.sohu.common.cache.engine;

import java.io.Serializable;

/**
 * 元素属性：元素从创建起可以存活的秒数，-1表示永不过期
 */
public class ElementAttributes implements Serializable {

	private static final long serialVersionUID = -2781553358402126402L;

	private long maxLifeSeconds = -1;

	public long getMaxLifeSeconds() {
		return maxLifeSeconds;
	}

	public void setMaxLifeSeconds(long maxLifeSeconds) {
		this.maxLifeSeconds = maxLifeSeconds;
	}

	/**
	 * Separate instance that no cache shares.
	 */
	public ElementAttributes copy() {
		ElementAttributes attributes = new ElementAttributes();
		attributes.setMaxLifeSeconds(maxLifeSeconds);
		return attributes;
	}
}
