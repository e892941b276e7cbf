/*
 * Finished-download item for a single video outside the album categories: type 4 sorts it last in
 * ItemComparator, and its picture prefers the episode URL over the album URL. resolve replaces the
 * map entry keyed by this item's title with a fresh snapshot of its play ids, file paths and keys.
 */
package com.sohu.ltevideo.download.model;

import com.sohu.app.entity.VideoDownload;

import java.util.Map;

public final class SingleVideoItem extends AbstractDownloadItem {

	public SingleVideoItem(String categoryId, String subjectId) {
		super(categoryId, subjectId);
	}

	@Override
	public final void resolve(Map<String, DownloadSnapshot> map, ResolveCallback callback) {
		if (map != null) {
			String title = getTitle();
			// Only an existing entry with non-null keys is replaced. The new snapshot takes its
			// keys from AbstractDownloadItem.getKeys, which returns null, so a second call on the
			// same map finds null keys and does nothing.
			if (map.containsKey(title) && map.get(title).getKeys() != null) {// keys可能为空
				map.put(title, new DownloadSnapshot(this.getPlayIds(), this.getFilePaths(), this.getKeys()));
				if (callback != null) {
					callback.onResolved(map, title);
				}
			}
		}
	}

	@Override
	public final boolean isStateSupported(String state) {
		boolean isSyncState = state == null || "".equals(state.trim());
		if (isSyncState) {
			return false;
		}
		// After rejecting null or blank states, accepts only "1" and "7".
		return "1".equals(state) || "7".equals(state);
	}

	@Override
	public final int getType() {
		return 4;
	}

	@Override
	public final String getKey() {
		return "key_finish_single";
	}

	@Override
	public final int getPriority() {
		return 2;
	}

	@Override
	public final String getPicUrl() {
		String ret = null;
		if (getDownloads() != null && getDownloads().size() > 0) {
			VideoDownload item = getDownloads().get(0);
			if (item != null) {
				String temp = item.getVdPicUrl();
				boolean check = temp != null && !"".equals(temp.trim());
				if (check) {
					ret = temp;
				} else {
					ret = item.getAlbumPicUrl();
				}
			}
		}
		return ret;
	}

	@Override
	public final int getEpisodeCount() {
		return 1;
	}
}
