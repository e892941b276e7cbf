/*
 * Per-tag operator for collections that picks its task from the tag. The upload tag gets the
 * CollectionUploadOperator singleton and the download tag gets CollectionDownloadOperator. Any
 * other tag leaves task null, so start() reports finished at once.
 */
package com.sohu.ltevideo.synchronizer;

import android.content.Context;

import com.sohu.app.entity.Collect;

import java.util.HashMap;

public final class CollectionSynchronizeOperator  extends SynchronizeOperator<Collect>{

	private static Object lock = new Object();
	
	private static HashMap<String,CollectionSynchronizeOperator> instances = new HashMap<String,CollectionSynchronizeOperator>();
	

	private CollectionSynchronizeOperator(String tag, Context context) {
		super();
		if(Synchronizer.TAG_SYNCHRONIZE_UPLOAD.equals(tag)) {
			this.task = CollectionUploadOperator.getInstance(handler, context);
			
		} else if(Synchronizer.TAG_SYNCHRONIZE_DOWNLOAD.equals(tag)) {
			this.task = CollectionDownloadOperator.getInstance(handler);
		}

	}

	/**
	 * Creates at most one operator per tag under the class lock; context is used only when a tag
	 * is first seen.
	 */
	public static CollectionSynchronizeOperator getInstance(String tag, Context context) {
		synchronized (lock) {
			if (null == instances.get(tag)) {
				instances.put(tag, new CollectionSynchronizeOperator(tag, context));
			}
			return instances.get(tag);
		}
	}

}
