/*
 * A serializable holder of four longs with plain getters and setters and no checks. Because
 * createTimeStamp is in ms but validityTimeLength is in s, any check must convert the units: an
 * address fetched at 1,000,000 ms with 600 s of validity lasts until 1,600,000 ms.
 */
package com.sohu.app.entity;

import java.io.Serializable;

/**
 * When an m3u8 address was fetched (createTimeStamp, ms), how long it stays valid
 * (validityTimeLength, s), and the video's total length and start position (s).
 */
public class M3u8ExpiredParam implements Serializable {
	/**
	 * Fixed so that a serialized instance still reads back after changes to the class that
	 * serialization treats as compatible.
	 */
	private static final long serialVersionUID = 1L;

	private long createTimeStamp;
	private long validityTimeLength;
	private long totalTimeLength;
	private long currentTimeLength;

	public M3u8ExpiredParam(long createTimeStamp, long validityTimeLength, long totalTimeLength,
			long currentTimeLength) {
		this.createTimeStamp = createTimeStamp;
		this.validityTimeLength = validityTimeLength;
		this.totalTimeLength = totalTimeLength;
		this.currentTimeLength = currentTimeLength;
	}

	public long getCreateTimeStamp() {
		return createTimeStamp;
	}

	public void setCreateTimeStamp(long createTimeStamp) {
		this.createTimeStamp = createTimeStamp;
	}

	public long getValidityTimeLength() {
		return validityTimeLength;
	}

	public void setValidityTimeLength(long validityTimeLength) {
		this.validityTimeLength = validityTimeLength;
	}

	public long getTotalTimeLength() {
		return totalTimeLength;
	}

	public void setTotalTimeLength(long totalTimeLength) {
		this.totalTimeLength = totalTimeLength;
	}

	public long getCurrentTimeLength() {
		return currentTimeLength;
	}

	public void setCurrentTimeLength(long currentTimeLength) {
		this.currentTimeLength = currentTimeLength;
	}
}
