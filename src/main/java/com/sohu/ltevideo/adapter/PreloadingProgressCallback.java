/*
 * Turns a changed download task into a progress update for the adapter.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.download.entity.DownloadTaskInfo;
import com.sohu.app.entity.VideoDownload;

/**
 * 工具， 更新已下载大小的 回调类
 *
 */
final class PreloadingProgressCallback implements DownloadTaskCallback {
	private NewPreloadingAdapter adapter;
	private VideoDownload download;
	
	public PreloadingProgressCallback(NewPreloadingAdapter adapter, VideoDownload download) {
		this.adapter = adapter;
		this.download = download;
	}

	@Override
	public void onTaskChanged(DownloadTaskInfo task) {

		// Downloaded size plus start offset: 300 downloaded after an offset of 200, with a total
		// of 1000, gives 500 and progress 50.
		final long speed = task.getDownloadedSize()
				+ task.getDownloadBeginning();
		int progress = 0;

		// A total of zero or less leaves progress at 0 instead of dividing by it.
		if (speed >= 0 && task.getTotalFileSize() > 0) {
			progress = (int) (((float) (speed) / (float) (task
					.getTotalFileSize())) * 100);
		}
		adapter.playPreloadingVideo(speed, progress, download);
	}
}
