/*
 * Parses the offline-data JSON response and starts a CacheCleanupTask. That task syncs the cache
 * in the loader picked by DataProvider's selectDataLoader(2, true) with the listed items.
 */
package com.sohu.ltevideo.listener;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.dataloader.DataLoader;
import com.sohu.app.entity.OfflineDataResponse;
import com.sohu.app.entity.OfflineDataResponse.OfflineData;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 缓存管理拉取到更新
 *
 */
public final class OfflineDataListener implements DataListener {
	
	public OfflineDataListener() {}
	
	@Override
	public final void onDataReady(DataHolder holder) {
		
		// holder and mData are not null-checked, and mData is cast straight to String.
		String json = (String) holder.mData;
		
		
		if (json == null || "".equals(json.trim())) {
			return;
		}
		
		// A TypeToken subclass gives Gson the OfflineDataResponse type.
		Type offlineDataTypeToken = new OfflineDataTypeToken().getType();
		Gson g = new Gson();
		OfflineDataResponse jsontToDataResponse;
		
		try {
			jsontToDataResponse = g.fromJson(json, offlineDataTypeToken);
		} catch (JsonSyntaxException e) {
			return;
		}
		
		// A null response skips the cleanup. A null data list is handled later by
		// CacheCleanupTask.
		if (jsontToDataResponse != null) {
			List<OfflineData> offlineDataList = jsontToDataResponse.getData();
			// 同步cache
			DataLoader dataLoader = DataProvider.getInstance().selectDataLoader(2, true);
			// execute must run on the main thread, because onPostExecute touches the loader and
			// the list there.
			new CacheCleanupTask(dataLoader, offlineDataList).execute();
		}
	}
	
	@Override
	public final void onNoData(int webTaskErrorCode) {
	}
}
