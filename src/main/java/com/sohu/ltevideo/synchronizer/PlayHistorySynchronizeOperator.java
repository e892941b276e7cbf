/*
 * Per-tag operator for play history. The upload tag runs the PlayHistorySynchronizer singleton and
 * the download tag runs PlayHistoryDownloadOperator. Any other tag leaves task null, so start()
 * reports finished immediately.
 */
package com.sohu.ltevideo.synchronizer;

import android.content.Context;

import com.sohu.app.entity.PlayHistory;

import java.util.HashMap;

/**
 * 播放历史记录同步
 */
public final class PlayHistorySynchronizeOperator  extends SynchronizeOperator<PlayHistory>{

	private static Object lock = new Object();
	
	private static HashMap<String,PlayHistorySynchronizeOperator> instances = new HashMap<String,PlayHistorySynchronizeOperator>();
	
	private PlayHistorySynchronizeOperator(String tag,  Context context){
		super();
		if(Synchronizer.TAG_SYNCHRONIZE_UPLOAD.equals(tag)) {
			this.task = PlayHistorySynchronizer.getInstance(handler, context);

		} else if(Synchronizer.TAG_SYNCHRONIZE_DOWNLOAD.equals(tag)) {
			this.task =  PlayHistoryDownloadOperator.getInstance(handler, context);  
		}
	}

	/**
	 * Creates one operator per tag under the class lock; context matters only on first creation.
	 */
	public static PlayHistorySynchronizeOperator getInstance(String tag, Context context) {
		synchronized (lock) {
			if (null == instances.get(tag)) {
				instances.put(tag, new PlayHistorySynchronizeOperator(tag, context));
			}
			return instances.get(tag);
		}
	}

}
