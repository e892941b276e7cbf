package com.sohu.ltevideo.adapter;

import com.sohu.ltevideo.CheckedCountListener;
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
	 * Soft reference, so this callback does not keep the listener from being collected.
	 */
	private final SoftReference<CheckedCountListener> listenerRef;

	public CheckedCountModifyListener(CheckedCountListener listener) {
		listenerRef = new SoftReference<CheckedCountListener>(listener);
	}


	@Override
	public void onResolved(Map<String, DownloadSnapshot> checkedSnapshotMap, String modifyName) {
		new StringBuilder("onModify modifyName = ").append(modifyName);
		
		if(listenerRef != null){
			CheckedCountListener listener = listenerRef.get();
			
			// With a cleared listener or a null map nothing is reported.
			if(listener == null || checkedSnapshotMap == null){
				return;
			}
			
			// The listener gets the total checked count, not the change.
			int count = checkedSnapshotMap.size();
			new StringBuilder("onModify mapChecked.size() == ").append(count);
			listener.onCheckStateChanged(count);
		}
	}


}
