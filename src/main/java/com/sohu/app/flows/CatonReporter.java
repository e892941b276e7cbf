/*
 * Folds repeated quality reports into single log entries with a repeat count. onReceive holds one
 * pending CatonInfo. An identical report bumps mBufferNum and keeps the newer duration. A
 * different report first logs the pending one, then takes its place. Reports are accepted only
 * between begin and end, and end logs whatever is still pending. VideoPlayFlow reads and clears
 * mCatonInfo and mCatonTime directly.
 */
package com.sohu.app.flows;

import com.sohu.app.logsystem.Logger;
import com.sohu.app.logsystem.bean.PlayQualityLogItem;

class CatonReporter {

	/**
	 * Times the pending info has been seen. It starts at 1 and goes back to 1 after every logged
	 * entry.
	 */
	public int mBufferNum;
	public int mCatonTime;
	boolean hasStart;
	final VideoPlayFlow flow;
	CatonInfo mCatonInfo;

	CatonReporter(VideoPlayFlow fl) {
		flow = fl;
		mBufferNum = 1;
		mCatonTime = 0;
		hasStart = false;
	}

	void begin() {
		mCatonInfo = null;
		mBufferNum = 1;
		mCatonTime = 0;
		hasStart = true;
		flow.setInProcessOfBuffering(false);
	}

	// flushes any pending info, then resets the counters
	final void end() {
		if (mCatonInfo != null) {
			log(mCatonInfo.mInfo, mCatonInfo
					.mDuration, "0", mCatonInfo.isBufferingInfo());
		}
		mBufferNum = 1;
		mCatonTime = 0;
		hasStart = false;
		mCatonInfo = null;
		flow.setInProcessOfBuffering(false);
	}

	final void log(String code, String duration, String cttime,
			boolean isBUffering) {
		PlayQualityLogItem item = flow.buildPlayQualityLogItem(code, duration,
				mBufferNum, cttime, VideoPlayFlow.mUsingQoSService);
		int ct = 0;
		if (isBUffering) {
			// Counts buffering entries logged since begin. The first gets code "6" and later ones
			// "4", overriding any code parsed from the info; non-buffering entries report a count
			// of 0.
			ct = ++mCatonTime;
			item.setCode(ct == 1 ? "6" : "4");
		}
		item.setCatonTime(String.valueOf(ct));
		Logger.log(item);
		mBufferNum = 1;
	}

	final void onReceive(String logInfo, String duration) {
		if (hasStart) {
			CatonInfo info = new CatonInfo(flow);
			info.mInfo = logInfo;
			info.mDuration = duration;
			info.isBuffering = flow.isInProcessOfBuffering();
			// When different info arrives, pending info is flushed here before it is replaced.
			if (mCatonInfo != null) {
				if (mCatonInfo.isSameTo(info)) {
					// same info again: count it and keep the latest duration
					mBufferNum++;
					mCatonInfo.mDuration = info.mDuration;
					return;
				}
				log(mCatonInfo.mInfo, mCatonInfo.mDuration, "0",
						mCatonInfo.isBufferingInfo());
			}
			mCatonInfo = info;
		}
	}
}
