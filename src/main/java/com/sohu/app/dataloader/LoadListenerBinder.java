/*
 * Maps the three binder callbacks onto the listener's single onLoaded(expired, data): fresh data
 * gives (false, data), expired cache data gives (true, data) and no data gives (false, null); with
 * a null listener every callback does nothing.
 */
package com.sohu.app.dataloader;

/**
 * Passes the results of an {@link AsyncDataProvider} request to an {@link AsyncDataLoadListener}.
 */
final class LoadListenerBinder implements IAsyncDataBinder {
	private final AsyncDataLoadListener listener;

	LoadListenerBinder(AsyncDataLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDataReady(Object data) {
		if (listener != null) {
			listener.onLoaded(false, data);
		}
	}

	@Override
	public void onExpiredCacheDataReady(Object data) {
		if (listener != null) {
			listener.onLoaded(true, data);
		}
	}

	@Override
	public void onNoData() {
		if (listener != null) {
			listener.onLoaded(false, null);
		}
	}
}
