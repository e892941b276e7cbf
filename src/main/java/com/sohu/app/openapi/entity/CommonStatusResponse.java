package com.sohu.app.openapi.entity;

/**
 * Answer of a plain submit: statuscode "0" is success.
 */
public class CommonStatusResponse {
	private String statuscode;

	public String getStatuscode() {
		return statuscode;
	}
}
