/*
 * Deletes the leftover cache names from CacheCleanupTask on a separate thread, using that task's
 * loader.
 */
package com.sohu.ltevideo.listener;

import java.util.List;

final class CacheRemoveThread extends Thread {
	private List cacheNames;
	
	private CacheCleanupTask task;

	CacheRemoveThread(CacheCleanupTask task, List cacheNames) {
		
		this.task = task;
		this.cacheNames = cacheNames;
	}

	@Override
	public final void run() {
		
		// 如果缓存还有无用的数据，需要清除
		if (cacheNames != null && cacheNames.size() > 0) {
			task.loader.removeCaches(cacheNames);
		}
	}
}
