/*
 * Keeps a shared map of checked videos in step with an album-list check box: each click adds or
 * removes the row's video under its title, then reports the map's new size through the adapter's
 * callback.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.sohu.app.entity.VideoDownload;

import java.lang.ref.WeakReference;
import java.util.Map;

final class AlbumCheckBoxListener implements View.OnClickListener {
	private final WeakReference<Map<String, VideoDownload>> checkedMap;
	private final VideoDownload video;
	private AlbumListAdapter adapter;

	public AlbumCheckBoxListener(AlbumListAdapter adapter,
			Map<String, VideoDownload> checkedMap,
			VideoDownload video) {
		this.adapter = adapter;
		// Held weakly, so once the map has been collected every click is ignored.
		this.checkedMap = new WeakReference<Map<String, VideoDownload>>(checkedMap);

		this.video = video;
	}

	@Override
	public void onClick(final View v) {
		if (checkedMap == null || checkedMap.get() == null
				|| video == null) {
			return;
		}
		String key = video.getTitle();
		// Titles are the map keys: a blank title is never stored, and a second video whose title
		// is already stored is not added.
		if ((key == null || "".equals(key.trim())) || !(v instanceof CheckBox)) {
			return;
		}

		if (((CheckBox) v).isChecked()) {
			if (!checkedMap.get().containsKey(key)) {
				checkedMap.get().put(key, video);
			}
		} else {
			if (checkedMap.get().containsKey(key)) {
				checkedMap.get().remove(key);
			}
		}
		
		final int size = checkedMap.get().size();
		adapter.callback.onCheckStateChanged(size);
	}
}
