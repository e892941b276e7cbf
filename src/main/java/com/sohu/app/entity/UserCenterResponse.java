package com.sohu.app.entity;

/**
 * Envelope of every user center answer: the status code and the answer itself.
 */
public class UserCenterResponse<T> {
	private int status;
	private T attachment;

	public int getStatus() {
		return status;
	}

	public T getAttachment() {
		return attachment;
	}
}
