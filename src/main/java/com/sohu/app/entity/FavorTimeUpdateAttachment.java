package com.sohu.app.entity;

/**
 * Result of adding or removing a favourite: whether it worked, the favourite's id and the
 * text to show.
 */
public class FavorTimeUpdateAttachment {
	private boolean success;
	private String id;
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public String getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}
}
