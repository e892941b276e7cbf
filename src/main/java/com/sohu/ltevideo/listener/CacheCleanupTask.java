/*
 * Reconciles cached responses with a fresh list of offline items. In the background it reads the
 * loader's cached file names. On the main thread it derives each item's cache file name and
 * strikes matching names from that list. When on Wi-Fi, it requests any item that is not cached.
 * The names left over are handed to CacheRemoveThread for deletion.
 */
package com.sohu.ltevideo.listener;

import android.os.AsyncTask;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.dataloader.DataLoader;
import com.sohu.app.entity.OfflineDataResponse.OfflineData;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

final class CacheCleanupTask extends AsyncTask {
	
	final DataLoader loader;
	/**
	 * These are the OfflineData entries from the server response, and may be null.
	 */
	private List offlineItems;

	CacheCleanupTask(DataLoader dataLoader, List list) {
		this.loader = dataLoader;
		offlineItems = list;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		// This is the only step run off the main thread. Its result is the list of cached file
		// names.
		return loader.getFileNames();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		List cacheList = (List) result;
		
		// An empty or null item list returns before any removal, so nothing is deleted.
		if (offlineItems == null || offlineItems.size() <= 0) {
			return;
		}
		
		Iterator iterator = offlineItems.iterator();
		
		do {
			if (!iterator.hasNext()) {
				break;
			}
			
			OfflineData offlineData = (OfflineData) iterator.next();
			// The cache key is the item's mtpath URL-encoded between "cache_GET" and
			// ".sohu_cache". It must match the loader's file naming for the comparison to work.
			String uniqueId = "cache_GET" + URLEncoder.encode(offlineData.getMtpath()) + ".sohu_cache";
			
			if (cacheList != null && cacheList.contains(uniqueId)) {// 如果已经存在
				// Removing the name from cacheList marks it as still in use, so it survives
				// cleanup.
				cacheList.remove(uniqueId);
			} else if (NetTools.isWifi()) {// 只有在wifi下才提前接受返回数据
				// 如果不存在，就重新请求
				loader.getData(offlineData.getMtpath(), offlineData.getMtpath(), new NoopDataBinder());
			}
		} while (true);
		
		// Whatever remains in cacheList matched no current item.
		new CacheRemoveThread(this, cacheList).start();
	}
}
