package com.sohu.app.dataloader;

/**
 * Single-callback form of {@link IAsyncDataBinder}: result is null when nothing was loaded, and
 * isCache tells that it came from the cache because the network gave nothing.
 */
public interface AsyncDataLoadListener {
	void onLoaded(boolean isCache, Object result);
}
