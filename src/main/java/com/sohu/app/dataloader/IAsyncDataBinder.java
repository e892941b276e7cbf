package com.sohu.app.dataloader;

/**
 * Result of one {@link AsyncDataProvider} request, called on the main thread, exactly once:
 * fresh data, cached data past its age when the network gave nothing, or no data.
 */
public interface IAsyncDataBinder {
	void onDataReady(Object data);

	void onExpiredCacheDataReady(Object data);

	void onNoData();
}
