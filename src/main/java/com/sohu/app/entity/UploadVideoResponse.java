package com.sohu.app.entity;

/**
 * Envelope of the upload service's answers.
 */
public class UploadVideoResponse<T> {
	private int status;
	private T data;

	public int getStatus() {
		return status;
	}

	public T getData() {
		return data;
	}
}
