package com.sohu.app.dataloader;

/**
 * One entry of a {@link DataCache}: the stored bytes and the time they were saved.
 */
public class DataItem {
	private final byte[] data;
	private final long time;

	DataItem(byte[] data, long time) {
		this.data = data;
		this.time = time;
	}

	public byte[] getData() {
		return data;
	}

	/** When the entry was saved, in ms since the epoch. */
	public long getTime() {
		return time;
	}
}
