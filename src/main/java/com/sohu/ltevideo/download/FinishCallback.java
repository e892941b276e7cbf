/*
 * Called once every clip task of the current video has completed.
 */
package com.sohu.ltevideo.download;

/**
 * 视频全部文件下载完成回调接口
 *
 */
public interface FinishCallback {
	
	void onFinish();
}
