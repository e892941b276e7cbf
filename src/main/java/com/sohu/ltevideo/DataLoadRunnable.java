/*
 * Worker task that loads the data at one URL through a DataProvider loader chosen by intent type,
 * ignoring the result.
 */
package com.sohu.ltevideo;

import android.os.Looper;

import com.sohu.app.DataProvider;

/**
 * 加载数据的线程任务
 */
final class DataLoadRunnable implements Runnable {
	
	private DataProvider mDataProvider;
	
	private int intentType;
	
	private String mInitDataUrl;
	
	 DataLoadRunnable(DataProvider provider, int type, String url){
		 mDataProvider = provider;
		 intentType = type;
		 mInitDataUrl = url;
	}

	@Override
	public void run() {
		// Looper.prepare throws if the thread already has a Looper, so each run needs a fresh
		// thread.
		Looper.prepare();
		mDataProvider.selectDataLoader(
				intentType, true).getData(mInitDataUrl, mInitDataUrl, new EmptyDataBinder());
	}

}
