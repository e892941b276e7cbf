/*
 * Holds a string key, a Long value and a note; all three are set in the constructor and only read
 * after that.
 */
package com.sohu.common.db;

/**
 * 键值对，附带一条说明
 */
public final class KeyValueEntry {

	private String key;
	private Long value;
	private String note;

	public KeyValueEntry(String key, Long value, String note) {
		this.key = key;
		this.value = value;
		this.note = note;
	}

	public final String getKey() {
		return key;
	}

	public final Long getValue() {
		return value;
	}

	public final String getNote() {
		return note;
	}

}
