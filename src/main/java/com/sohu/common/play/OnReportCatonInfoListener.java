/*
 * View-level receiver that CatonAdapter feeds with caton log strings.
 */
package com.sohu.common.play;

/**
 * 播放卡顿上报的监听
 */
public interface OnReportCatonInfoListener {

	public void onReportCatonInfo(String log);
}
