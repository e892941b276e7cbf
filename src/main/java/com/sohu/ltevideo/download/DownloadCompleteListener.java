package com.sohu.ltevideo.download;

final class DownloadCompleteListener implements AllFinishedCallback {
	private DownloadManager owner;

	DownloadCompleteListener(DownloadManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onAllFinished() {
		// Record state 5 and notify, then move on to the next queued download (the current one
		// has ended, so it no longer holds the queue).
		this.owner.updateDownloadState(this.owner.currentDownload, 5);
		this.owner.notifyDownloadChanged(this.owner.currentDownload);
		this.owner.downloading = false;
		this.owner.startNextDownload();
	}
}
