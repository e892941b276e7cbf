/*
 * Starts saving an episode picked for download from the series list: the file size is reset to
 * zero, the record is written to the database, and SeriesDownloadResultListener, given the isAoe
 * flag, handles the outcome.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.ltevideo.freenet.UnicomDownloadWrapper.UnicomDownloadCallBack;

/**
 * 点击下载的回调
 *
 */
final class SeriesDownloadCallback implements UnicomDownloadCallBack {

	final PlaySeriesAdapter adapter;
	public SeriesDownloadCallback(PlaySeriesAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDownload(VideoDownload download, int subscribeResult, boolean isAoe) {

		final boolean isAoeFinal = isAoe;
		download.setTotalFileSize(0);
		VideoDownloadAccess.addOrUpdateVideoDownload(download,
				new SeriesDownloadResultListener(SeriesDownloadCallback.this, download, isAoeFinal));
	}

}
