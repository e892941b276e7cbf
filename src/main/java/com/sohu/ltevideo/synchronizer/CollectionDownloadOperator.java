/*
 * Singleton download task for collections that transfers nothing: it runs the base download step
 * and then reports the run as finished.
 */
package com.sohu.ltevideo.synchronizer;

import android.os.Handler;

import com.sohu.app.entity.Collect;

/**
 * 收藏下载：开始后直接结束同步
 */
public final class CollectionDownloadOperator extends PagedSynchronizer<Collect>{

	private static Object lock = new Object();
	
	private static CollectionDownloadOperator instance = null;
	
	private CollectionDownloadOperator(final Handler handler) {
		super(handler);
	}
	
	/**
	 * Lazily creates the single instance with double-checked locking, so the handler takes effect
	 * only on the first call.
	 */
	public static CollectionDownloadOperator getInstance(final Handler handler){
		if(null == instance){
			synchronized (lock) {
				if(null == instance){
					instance = new CollectionDownloadOperator(handler);
				}
			}
		}
		return instance;	
	}
	
	@Override
	public final void onSynchronizeDownload(){
		super.onSynchronizeDownload();
		onSynchronizeFinished();
	}
}
