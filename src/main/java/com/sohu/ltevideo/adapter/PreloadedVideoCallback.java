/*
 * Passes a reported download task to the adapter for playback; the task must be a VideoDownload,
 * or the cast fails.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.download.entity.DownloadTaskInfo;
import com.sohu.app.entity.VideoDownload;

/**
 * 工具， 下载完成的 回调类
 *
 */
final class PreloadedVideoCallback implements DownloadTaskCallback {
	private NewPreloadingAdapter adapter;
	
	public PreloadedVideoCallback(NewPreloadingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onTaskChanged(DownloadTaskInfo task) {
		adapter.playPreloadedVideo((VideoDownload) task);
	}

}
