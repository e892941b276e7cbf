/*
 * Receives DownloadService's current progress value after progress and clip-completion messages.
 */
package com.sohu.ltevideo.download;

/**
 * 监听下载进度的回调接口
 *
 */
public interface ProgressCallback {
	
	void onProgress(long completedSize);
}
