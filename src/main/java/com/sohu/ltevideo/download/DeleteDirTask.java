/*
 * Runnable that recursively deletes the hidden save directory of a DownloadStartListener's
 * download; that listener runs it on a new thread.
 */
package com.sohu.ltevideo.download;

import java.io.File;

final class DeleteDirTask implements Runnable {
	private DownloadStartListener resultListener;

	DeleteDirTask(DownloadStartListener listener) {
		this.resultListener = listener;
	}

	@Override
	public final void run() {
		DownloadUtils.deleteRecursively(new File(DownloadUtils.getSaveDirPath(this.resultListener.download)));
	}
}
