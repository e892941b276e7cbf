/*
 * On completion the activity's unFinishedVideoDownload, read at call time, such as the value
 * PreloadCallback.onVideoDownload stores, is added back to the download manager.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.adapter.SimpleCallback;
import com.sohu.ltevideo.download.DownloadManager;

final class DownloadRetryCallback implements SimpleCallback {
	private PreloadActivity activity;

	DownloadRetryCallback(PreloadActivity activity) {
		this.activity = activity;
	}

	public final void onComplete() {
		DownloadManager.getInstance().addDownload(this.activity.unFinishedVideoDownload);
	}
}
