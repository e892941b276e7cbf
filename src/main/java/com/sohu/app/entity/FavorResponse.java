package com.sohu.app.entity;

/**
 * Result of a favourite check or update: whether the video is a favourite and the favourite's
 * id (needed to remove it).
 */
public class FavorResponse extends CommonUserCenterSubResponse {
	private boolean isfavor;
	private long favorid;

	public boolean isIsfavor() {
		return isfavor;
	}

	public long getFavorid() {
		return favorid;
	}
}
