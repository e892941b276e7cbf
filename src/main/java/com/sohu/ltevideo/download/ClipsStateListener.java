/*
 * Callback interface with one method; ClipsPlayer stores an instance through
 * setClipsStateListener.
 */
package com.sohu.ltevideo.download;

public interface ClipsStateListener {
	/** 切换分段回调方法 */
	void onClipsStateChanged();
}
