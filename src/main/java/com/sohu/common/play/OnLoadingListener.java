/*
 * SurfaceCallback calls start when a surface is created; PreparedAdapter calls end before playback
 * starts.
 */
package com.sohu.common.play;

public interface OnLoadingListener {
	/**
	 * 显示
	 */
	public void onStartLoading();

	/**
	 * 隐藏
	 */
	public void onEndLoading();

}
