/*
 * Passes TrafficStatsThread results to the current callback of the owning TrafficMonitor, on the
 * thread whose Looper the handler was created on. The callback is read when the message arrives,
 * not when the run started. Messages with other codes are dropped, and so are results when no
 * callback is set.
 */
package com.sohu.ltevideo.traffic;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for TrafficMonitor to accept results from TrafficStatsThread.
 * 
 */
final class TrafficHandler extends Handler {

	private TrafficMonitor monitor;

	TrafficHandler(TrafficMonitor monitor) {
		super();
		this.monitor = monitor;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case TrafficStatsThread.HANDLER_WHAT_DONE:
			TrafficResult result = (TrafficResult) msg.obj;
			if (monitor.callback != null) {
				monitor.callback.onTrafficResult(result);
			}
			break;
		default:
			break;
		}
	}

}
