package com.sohu.app.entity;

/**
 * Result of an avatar upload: the address of the new small avatar.
 */
public class UserCenterAvatarResponse {
	private String smallPhoto;

	public String getSmallPhoto() {
		return smallPhoto;
	}
}
