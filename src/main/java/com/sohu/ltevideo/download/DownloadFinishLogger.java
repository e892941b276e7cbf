/*
 * Runs after a database write for one download. On success it notifies DownloadManager and saves
 * the download as JSON to its .downloadinfo path on a new thread; a failed write does nothing.
 */
package com.sohu.ltevideo.download;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.entity.VideoDownload;

import java.io.File;

/** 下载完成后写下载信息到文件 */
final class DownloadFinishLogger implements DBExecListener {
	private DownloadManager owner;
	private VideoDownload download;

	DownloadFinishLogger(DownloadManager owner, VideoDownload videoDownload) {
		this.owner = owner;
		this.download = videoDownload;
	}

	@Override
	public final void onResult(boolean success) {

		if (success) {
			this.owner.notifyDownloadChanged(this.download);

			String jsonString = this.download.toJsonString();
			File file = new File(DownloadUtils.getDownloadInfoPath(this.download));
			// The write is skipped if a directory occupies that path.
			if (!file.isDirectory()) {
				new Thread(new FileWriteTask(file, jsonString)).start();
			}
		}
	}
}
