/*
 * After a successful database write, notifies DownloadManager and deletes the download's save
 * directory on a new thread through DeleteDirTask, which reads the download field.
 */
package com.sohu.ltevideo.download;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.entity.VideoDownload;

final class DownloadStartListener implements DBExecListener {
	final VideoDownload download;
	private DownloadManager owner;

	DownloadStartListener(DownloadManager owner, VideoDownload videoDownload) {
		this.owner = owner;
		this.download = videoDownload;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			this.owner.notifyDownloadChanged(this.download);
			new Thread(new DeleteDirTask(this)).start();
		}
	}
}
