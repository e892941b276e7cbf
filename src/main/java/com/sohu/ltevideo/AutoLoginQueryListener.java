package com.sohu.ltevideo;

import com.sohu.app.constants.UserConstants;
import com.sohu.app.database.helper.DBQueryObjectListener;
import com.sohu.app.database.impl.SohuUserAccess;
import com.sohu.app.entity.SohuUser;

/**
 * 自动登录：上次运行时仍在登录状态的用户再次登录
 */
final class AutoLoginQueryListener implements DBQueryObjectListener {

	private FirstNavigationActivityGroup activity;

	AutoLoginQueryListener(FirstNavigationActivityGroup activity) {
		this.activity = activity;
	}

	/**
	 * The logged-in user becomes the current user; its row is written again and
	 * LoginResultListener then sets the login flags and tells the pages. No user: nothing.
	 */
	@Override
	public void onResult(Object object, boolean isSuccess) {
		if (!isSuccess || object == null) {
			return;
		}
		SohuUser user = (SohuUser) object;
		UserConstants.getInstance().setUser(user);
		SohuUserAccess.update(user, new LoginResultListener(activity));
	}
}
