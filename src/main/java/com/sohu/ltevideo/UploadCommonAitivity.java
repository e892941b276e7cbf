package com.sohu.ltevideo;

import com.sohu.app.entity.SohuUser;
import com.sohu.common.util.StatusCallback;
import com.sohu.common.util.UploadHelper2;

/**
 * Base of the upload screens that act for the logged-in user: sohuUser is the user found by
 * queryCurrentLoginUser, null when nobody is logged in.
 */
public abstract class UploadCommonAitivity extends SohuActivityRoot {

	SohuUser sohuUser;

	/**
	 * Loads the logged-in user into sohuUser (SohuUserListener); callback, if any, hears once it
	 * is there.
	 */
	final void queryCurrentLoginUser(StatusCallback callback) {
		UploadHelper2.queryCurrentLoginUser(new SohuUserListener(this), callback);
	}
}
