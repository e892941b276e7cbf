/*
 * User-load callback that stores whatever user it receives, null included, in the activity's
 * sohuUser field.
 */
package com.sohu.ltevideo;

import com.sohu.app.entity.SohuUser;
import com.sohu.common.util.UserCallback;

final class SohuUserListener implements UserCallback {

	private UploadCommonAitivity activity;
	
	SohuUserListener(UploadCommonAitivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUserLoaded(SohuUser user) {
		activity.sohuUser = user;
	}

}
