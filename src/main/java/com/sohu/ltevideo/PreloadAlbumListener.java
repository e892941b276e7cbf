/*
 * Opens the album list for a cached item by passing it, with the activity as context, to
 * goAlbumListActivity.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.download.model.DownloadItem;

/**
 * 打开已缓存列表
 */
final class PreloadAlbumListener implements OnPreloadDataListener {
	private PreloadActivity activity;

	PreloadAlbumListener(PreloadActivity activity) {
		this.activity = activity;
	}

	public final void onPreloadData(DownloadItem entity) {
		activity.goAlbumListActivity(activity, entity);
	}
}
