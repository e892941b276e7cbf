package com.sohu.app.entity;

/**
 * Result of a login: status 0 with the user, 1 bad parameters, 3 wrong name or password.
 */
public class UserCenterLoginResponse {
	private int status;
	private SohuUser sohuUser;

	public int getStatus() {
		return status;
	}

	public SohuUser getSohuUser() {
		return sohuUser;
	}
}
