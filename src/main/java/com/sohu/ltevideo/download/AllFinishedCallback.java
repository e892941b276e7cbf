/*
 * Callback invoked after the service clears all tasks on its "all ended" message.
 */
package com.sohu.ltevideo.download;

/**
 * 所有文件下载结束回调接口
 *
 */
public interface AllFinishedCallback {
	
	void onAllFinished();
}
