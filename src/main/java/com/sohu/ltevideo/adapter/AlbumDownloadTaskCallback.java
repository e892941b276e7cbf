package com.sohu.ltevideo.adapter;

import com.sohu.app.download.entity.DownloadTaskInfo;

/**
 * Single-method callback handed a DownloadTaskInfo whenever a task changes.
 */
public interface AlbumDownloadTaskCallback {
	/**
	 * 下载任务回调
	 * @param taskInfo
	 *            {@link DownloadTaskInfo}
	 */
	void onTaskChanged(DownloadTaskInfo taskInfo);
}
