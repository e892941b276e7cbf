package com.sohu.app.flows;

/**
 * One caton (stall) report of the player: its '|' separated info, its duration text and whether
 * it arrived while the player was buffering.
 */
class CatonInfo {

	final VideoPlayFlow flow;
	String mInfo;
	String mDuration;
	boolean isBuffering;

	CatonInfo(VideoPlayFlow flow) {
		this.flow = flow;
	}

	final boolean isBufferingInfo() {
		return isBuffering;
	}

	/**
	 * The same report again: equal info text and the same buffering state.
	 */
	final boolean isSameTo(CatonInfo other) {
		if (other == null || isBuffering != other.isBuffering) {
			return false;
		}
		return mInfo == null ? other.mInfo == null : mInfo.equals(other.mInfo);
	}
}
