package com.sohu.app.dataloader;

/**
 * Binder to extend: expired cached data is handled like fresh data, and no data does nothing,
 * unless a subclass overrides them.
 */
public class DefaultAsyncDataBinder implements IAsyncDataBinder {

	@Override
	public void onDataReady(Object data) {
	}

	@Override
	public void onExpiredCacheDataReady(Object data) {
		onDataReady(data);
	}

	@Override
	public void onNoData() {
	}
}
