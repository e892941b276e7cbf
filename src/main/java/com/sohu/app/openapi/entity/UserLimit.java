package com.sohu.app.openapi.entity;

/**
 * Whether the user's IP is outside the areas where videos may play (1) or not (0).
 */
public class UserLimit {
	private int iplimit;

	public int getIplimit() {
		return iplimit;
	}
}
