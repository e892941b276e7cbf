/*
 * Finished-download item for a whole album: its title, picture URL and episode count come from the
 * first episode and are stored in the cache fields inherited from DownloadItem once a nonblank
 * value is read. resolve removes from a snapshot map the first episode title it finds there and
 * reports the change once through the callback. Type 3 places these rows after plain and upload
 * items in ItemComparator.
 */
package com.sohu.ltevideo.download.model;

import com.sohu.app.entity.VideoDownload;

import java.util.Map;

public class AlbumDownloadItem extends AbstractDownloadItem {

	public AlbumDownloadItem(String categoryId, String subjectId) {
		super(categoryId, subjectId);
	}

	@Override
	public String getTitle() {
		String title = null;
		// A cached title is reused only if nonblank; the subject title is cached, but the fallback
		// to the episode title is not, so a later call tries the subject title again.
		if (cachedTitle != null && !"".equals(cachedTitle.trim())) {
			title = cachedTitle;
		} else if (getDownloads() != null && getDownloads().size() > 0) {
			VideoDownload item = getDownloads().get(0);
			if (item != null) {
				title = item.getSubjectTitle();
				if (title == null || "".equals(title.trim())) {
					title = item.getVdTitle();
				} else {
					cachedTitle = title;
				}
			}
		}
		return title;
	}

	@Override
	public final void resolve(Map<String, DownloadSnapshot> map, ResolveCallback callback) {
		if (map != null && getDownloads() != null && getDownloads().size() > 0) {
			String title = null;
			for (int i = 0; i < getDownloads().size(); i++) {
				VideoDownload item = getDownloads().get(i);
				if (item == null) {
					continue;
				}
				title = item.getVdTitle();
				// Stops at the first episode title that is a key of the map, so at most one entry
				// is removed and the callback fires at most once.
				if (map.containsKey(title)) {
					map.remove(title);
					if (callback != null) {
						callback.onResolved(map, title);
					}
					break;
				}
			}
		}
	}

	@Override
	public final boolean isStateSupported(String state) {
		// Null or blank states are rejected before the match; only "3" and "2" are accepted.
		boolean isSyncState = state == null || "".equals(state.trim());
		if (isSyncState) {
			return false;
		}
		return "3".equals(state) || "2".equals(state);
	}

	@Override
	public int getType() {
		return 3;
	}

	@Override
	public final String getKey() {
		return "key_finish_album";
	}

	@Override
	public final int getPriority() {
		return 1;
	}

	@Override
	public String getPicUrl() {
		String ret = null;
		if (cachedPicUrl != null && !"".equals(cachedPicUrl.trim())) {
			ret = cachedPicUrl;
		} else if (getDownloads() != null && getDownloads().size() > 0) {
			VideoDownload item = getDownloads().get(0);
			if (item != null) {
				String temp = item.getAlbumPicUrl();// 专辑的图片
				boolean check = temp != null && !"".equals(temp.trim());
				if (check) {
					// Only a nonblank album picture is cached; the episode picture fallback is
					// recomputed on each call.
					cachedPicUrl = temp;
					ret = temp;
				} else {
					ret = item.getVdPicUrl();
				}
			}
		}
		return ret;
	}

	@Override
	public final int getEpisodeCount() {
		// A cached count of zero or less counts as not cached, so an episode reporting 0 is read
		// again on the next call.
		if (cachedTotalCount > 0) {
			return cachedTotalCount;
		}
		if (getDownloads() != null && getDownloads().size() > 0) {
			VideoDownload item = getDownloads().get(0);
			if (item != null) {
				cachedTotalCount = item.getTotalCount();
				return item.getTotalCount();
			}
		}
		return 0;
	}

}
