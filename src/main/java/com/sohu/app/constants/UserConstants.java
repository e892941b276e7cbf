/*
 * Keeps the current SohuUser in one eagerly created, process-wide instance. getInstance returns
 * that instance, and user stays null until setUser is called.
 */
package com.sohu.app.constants;

import com.sohu.app.entity.SohuUser;

public class UserConstants {

	private static final UserConstants USER_CONSTANTS = new UserConstants();
	
	private SohuUser user;
	
	
	private UserConstants() {
		
	}
	
	public static UserConstants getInstance() {
		return USER_CONSTANTS;
	}

	public SohuUser getUser() {
		return user;
	}

	public void setUser(SohuUser user) {
		this.user = user;
	}

	
	
}
