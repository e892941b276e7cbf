package com.sohu.app.openapi.entity;

/**
 * Envelope of every open API answer: a status code, its text and the payload in data.
 */
public class OpenAPIResponse<T> {
	private int status;
	private String statusText;
	private T data;

	public int getStatus() {
		return status;
	}

	public String getStatusText() {
		return statusText;
	}

	public T getData() {
		return data;
	}
}
