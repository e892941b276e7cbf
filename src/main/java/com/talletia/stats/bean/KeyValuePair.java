/*
 * A mutable pair of a string key and a string value, set by the constructor and changed through
 * setters, with no null checks.
 */
package com.talletia.stats.bean;

public class KeyValuePair {
	private String key;
	private String value;
	
	public KeyValuePair(String key, String value) {
		super();
		this.key = key;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
