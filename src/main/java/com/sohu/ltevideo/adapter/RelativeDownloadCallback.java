/*
 * Starts saving a video picked for download from the related list: it resets the file size to
 * zero, writes the record to the database, and leaves the follow-up to
 * RelativeDownloadResultListener, which receives the isAoe flag.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.ltevideo.freenet.UnicomDownloadWrapper.UnicomDownloadCallBack;

/**
 * 点击下载的回调
 *
 */
final class RelativeDownloadCallback implements UnicomDownloadCallBack {

	final PlayRelativesAdapter adapter;
	public RelativeDownloadCallback(PlayRelativesAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDownload(VideoDownload download, int subscribeResult, boolean isAoe) {

		final boolean isAoeFinal = isAoe;
		download.setTotalFileSize(0);
		VideoDownloadAccess.addOrUpdateVideoDownload(download,
				new RelativeDownloadResultListener(RelativeDownloadCallback.this, download,
						isAoeFinal));
	}

}
