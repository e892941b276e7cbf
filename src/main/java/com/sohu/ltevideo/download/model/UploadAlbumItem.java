/*
 * Album item with a constant title and type 2, which sorts it between plain items and albums in
 * ItemComparator. The category id is fixed to 9001, and getSubjectId also returns 9001 whatever
 * subject id was passed in.
 */
package com.sohu.ltevideo.download.model;

import com.sohu.app.entity.VideoDownload;

public final class UploadAlbumItem extends AlbumDownloadItem {

	public UploadAlbumItem(String subjectId) {
		super(String.valueOf(9001), subjectId);
	}

	@Override
	public final String getTitle() {
		return "upload_album_title";
	}

	@Override
	public final String getSubjectId() {
		return String.valueOf(9001);
	}

	@Override
	public final int getType() {
		return 2;
	}

	@Override
	public final String getPicUrl() {
		String ret = null;
		if (getDownloads() != null && getDownloads().size() > 0) {
			VideoDownload item = getDownloads().get(0);
			if (item != null) {
				// Unlike AlbumDownloadItem, the episode picture comes first and nothing is cached.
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
}
