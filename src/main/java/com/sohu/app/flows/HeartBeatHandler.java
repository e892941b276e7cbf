/*
 * Drives a repeating one-minute timer on the main looper. Each beat logs a heartbeat quality item
 * with the session timer's seconds, but only while the flow has a log item in mode 0, then
 * schedules the next beat.
 */
package com.sohu.app.flows;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sohu.app.logsystem.Logger;
import com.sohu.app.logsystem.bean.PlayQualityLogItem;

/**
 * While a session loads or plays, sends a heartbeat quality item (code "9") every minute with the
 * seconds counted by the session timer so far.
 */
class HeartBeatHandler extends Handler {

	private static final int MSG_HEART_BEAT = 1;
	private static final long HEART_BEAT_INTERVAL = 60 * 1000;

	final VideoPlayFlow flow;

	HeartBeatHandler(VideoPlayFlow flow) {
		super(Looper.getMainLooper());
		this.flow = flow;
	}

	final void startHeartBeat() {
		// Clearing first keeps a repeated start from running two beat chains at once.
		removeMessages(MSG_HEART_BEAT);
		sendEmptyMessageDelayed(MSG_HEART_BEAT, HEART_BEAT_INTERVAL);
	}

	final void stopHeartBeat() {
		removeMessages(MSG_HEART_BEAT);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_HEART_BEAT) {
			return;
		}
		if (flow.mLogItem != null && flow.mLogMode == 0) {
			long seconds = flow.millisToSeconds(flow.getTimer().getDuration());
			PlayQualityLogItem item = flow.buildPlayQualityLogItem(null, String.valueOf(seconds), 0, "0",
					VideoPlayFlow.mUsingQoSService);
			item.setCode("9");
			item.setCatonTime("0");
			Logger.log(item);
		}
		// Rescheduled even when nothing was logged, so beats go on until stopHeartBeat removes
		// them.
		sendEmptyMessageDelayed(MSG_HEART_BEAT, HEART_BEAT_INTERVAL);
	}
}
