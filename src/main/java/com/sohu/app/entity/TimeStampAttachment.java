package com.sohu.app.entity;

/**
 * The server time stamp that signed requests carry.
 */
public class TimeStampAttachment {
	private int status;
	private String ts;

	public int getStatus() {
		return status;
	}

	public String getTs() {
		return ts;
	}
}
