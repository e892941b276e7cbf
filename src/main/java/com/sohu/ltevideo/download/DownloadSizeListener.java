/*
 * Records progress for the current download: the reported byte total becomes the downloaded size,
 * raises the total file size if it exceeds it, and is saved with state 1.
 */
package com.sohu.ltevideo.download;

final class DownloadSizeListener implements ProgressCallback {
	private DownloadManager owner;

	DownloadSizeListener(DownloadManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(long totalSize) {
		this.owner.currentDownload.setDownloadedSize(totalSize);
		if (totalSize > this.owner.currentDownload.getTotalFileSize()) {
			this.owner.currentDownload.setTotalFileSize(totalSize);
		}
		this.owner.updateDownloadState(this.owner.currentDownload, 1);
	}
}
