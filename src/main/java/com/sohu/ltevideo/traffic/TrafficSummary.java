/*
 * A mutable holder for a month byte count and a day byte count, filled by TrafficStatsThread from
 * the mobile buckets.
 */
package com.sohu.ltevideo.traffic;

public final class TrafficSummary {

	private long monthBytes;

	public final long getMonthBytes() {
		return this.monthBytes;
	}

	public final void setMonthBytes(long monthBytes) {
		this.monthBytes = monthBytes;
	}

	private long dayBytes;

	public final long getDayBytes() {
		return this.dayBytes;
	}

	public final void setDayBytes(long dayBytes) {
		this.dayBytes = dayBytes;
	}

}
