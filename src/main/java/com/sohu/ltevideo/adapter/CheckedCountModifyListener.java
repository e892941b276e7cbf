/*
 * Turns a resolve result into a count: each onResolved reports the size of the checked snapshot
 * map to an IntCallback.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.ltevideo.IntCallback;
import com.sohu.ltevideo.download.model.DownloadSnapshot;
import com.sohu.ltevideo.download.model.ResolveCallback;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 工具， 选中项变化时把选中数量通知给监听者
 *
 */
final class CheckedCountModifyListener implements ResolveCallback {

	/**
	 * Soft reference, so the listener can be reclaimed under memory pressure; after that, results
	 * are dropped.
	 */
	private final SoftReference<IntCallback> listenerRef;

	public CheckedCountModifyListener(IntCallback listener) {
		listenerRef = new SoftReference<IntCallback>(listener);
	}


	@Override
	public void onResolved(Map<String, DownloadSnapshot> checkedSnapshotMap, String modifyName) {
		
		if(listenerRef != null){
			IntCallback listener = listenerRef.get();
			
			if(listener == null || checkedSnapshotMap == null){
				return;
			}
			
			int count = checkedSnapshotMap.size();
			listener.onCheckStateChanged(count);
		}
	}


}
