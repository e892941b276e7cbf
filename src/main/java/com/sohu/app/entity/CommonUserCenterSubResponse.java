package com.sohu.app.entity;

/**
 * Result of a user center action: status 0 is success, msg the text to show.
 */
public class CommonUserCenterSubResponse {
	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
