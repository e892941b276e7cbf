/*
 * Does the same check-box bookkeeping for download snapshots: a click puts or removes the snapshot
 * under the caller-supplied title in a weakly held map, then passes the map's size to the
 * preloading adapter's callBack.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.sohu.ltevideo.download.model.DownloadSnapshot;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 工具， 多选的监听类的监听类，check改变时调用
 * 
 */
final class AlbumCheckClickListener implements View.OnClickListener {
	private final WeakReference<Map<String, DownloadSnapshot>> checkedMap;
	private NewPreloadingAdapter adapter;
	private final DownloadSnapshot item;
	private final String title;

	public AlbumCheckClickListener(NewPreloadingAdapter adapter,
			Map<String, DownloadSnapshot> checkedMap, DownloadSnapshot item, String title) {
		this.adapter = adapter;
		this.checkedMap = new WeakReference<Map<String, DownloadSnapshot>>(checkedMap);
		this.item = item;
		this.title = title;
	}

	@Override
	public void onClick(final View v) {
		// Nothing changes, and no count is sent, when the map has been collected, the title is
		// blank, or the clicked view is not a check box.
		if (checkedMap == null || checkedMap.get() == null
				|| (title == null || "".equals(title.trim()))
				|| !(v instanceof CheckBox)) {
			return;
		}

		if (((CheckBox) v).isChecked()) {
			if (!checkedMap.get().containsKey(title)) {
				checkedMap.get().put(title, item);
			}
		} else {
			if (checkedMap.get().containsKey(title)) {
				checkedMap.get().remove(title);
			}
		}

		adapter.callBack.onCheckStateChanged(checkedMap.get().size());
	}
}
