/*
 * On a successful database write, reports the changed download to DownloadManager. It then writes
 * the download's JSON form to the hidden .downloadinfo file through FileWriteTask on a separate
 * thread. A failed write changes nothing.
 */
package com.sohu.ltevideo.download;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.entity.VideoDownload;

import java.io.File;

/** 写下载信息到文件 */
final class DownloadInfoSaver implements DBExecListener {
	private DownloadManager owner;
	private VideoDownload download;

	DownloadInfoSaver(DownloadManager owner, VideoDownload download) {
		this.owner = owner;
		this.download = download;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			this.owner.notifyDownloadChanged(this.download);

			String fileContent = this.download.toJsonString();
			File file = new File(DownloadUtils.getDownloadInfoPath(this.download));
			// A directory at the info path blocks the write.
			if (!file.isDirectory()) {
				new Thread(new FileWriteTask(file, fileContent)).start();
			}
		}
	}
}
