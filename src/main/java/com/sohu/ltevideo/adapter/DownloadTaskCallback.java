/*
 * Callback handed a download task whenever that task changes.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.download.entity.DownloadTaskInfo;

/**
 * 工具， 下载任务的回调接口
 *
 */
public interface DownloadTaskCallback {
	void onTaskChanged(final DownloadTaskInfo task);
}
