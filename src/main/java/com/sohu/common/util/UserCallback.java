/*
 * Callback receiving a user object once it has been loaded.
 */
package com.sohu.common.util;

import com.sohu.app.entity.SohuUser;

public interface UserCallback {

	public void onUserLoaded(SohuUser user);

}
