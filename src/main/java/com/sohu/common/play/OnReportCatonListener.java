/*
 * Player-level caton callback; CatonAdapter relays it to OnReportCatonInfoListener.
 */
package com.sohu.common.play;

/**
 * 播放卡顿上报的监听
 */
public interface OnReportCatonListener {

	public void onReportCaton(String log);
}
