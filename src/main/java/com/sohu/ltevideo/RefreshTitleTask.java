/*
 * Holds one DownloadHolder so that refreshTitle_preloading can run for it later, whenever the
 * runnable is executed.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.download.DownloadHolder;

final class RefreshTitleTask implements Runnable {
	private PreloadActivity activity;
	private DownloadHolder video;

	RefreshTitleTask(PreloadActivity activity, DownloadHolder finished) {
		this.activity = activity;
		this.video = finished;
	}

	public final void run() {
		this.activity.refreshTitle_preloading(this.video);
	}
}
