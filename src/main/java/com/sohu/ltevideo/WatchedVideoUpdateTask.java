/*
 * Holds one DownloadHolder so that update2WatchedVideo can run for it later, whenever the runnable
 * is executed.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.download.DownloadHolder;

final class WatchedVideoUpdateTask implements Runnable {
	private PreloadActivity activity;
	private DownloadHolder video;

	WatchedVideoUpdateTask(PreloadActivity activity, DownloadHolder finished) {
		this.activity = activity;
		this.video = finished;
	}

	public final void run() {
		this.activity.update2WatchedVideo(this.video);
	}
}
