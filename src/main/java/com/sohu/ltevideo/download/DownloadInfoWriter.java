/*
 * Database result callback for one download. Success triggers a change notification and a rewrite
 * of the download's .downloadinfo JSON file on a background thread. Failure is ignored.
 */
package com.sohu.ltevideo.download;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.entity.VideoDownload;

import java.io.File;

/** 写下载信息文件 */
final class DownloadInfoWriter implements DBExecListener {
	private DownloadManager owner;
	private VideoDownload download;

	DownloadInfoWriter(DownloadManager owner, VideoDownload download) {
		this.owner = owner;
		this.download = download;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			this.owner.notifyDownloadChanged(this.download);

			String jsonString = this.download.toJsonString();
			File file = new File(DownloadUtils.getDownloadInfoPath(this.download));
			// Skipped when that path is a directory.
			if (!file.isDirectory()) {
				new Thread(new FileWriteTask(file, jsonString)).start();
			}
		}
	}
}
