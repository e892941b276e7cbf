/*
 * Passes the result of the current-user database query to two optional callbacks, then closes the
 * cursor.
 */
package com.sohu.common.util;

import android.database.Cursor;

import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.SohuUserAccess;

/**
 * 数据库查询监听器
 * 
 */
final class UserQueryListener implements DBQueryListener {

	/**
	 * 获取user回调
	 */
	private UserCallback userCallback;

	/**
	 * 判断是否登录成功回调
	 */
	private StatusCallback loginCallback;

	/**
	 * @param callBack
	 *            获取user回调接口
	 * @param loginCallback
	 *            是否登录成功
	 */
	UserQueryListener(UserCallback callBack, StatusCallback loginCallback) {
		this.userCallback = callBack;
		this.loginCallback = loginCallback;
	}

	@Override
	public void onResult(Cursor result, boolean success) {
		// On success the user callback runs before onSuccess; on failure only onFailure runs, and
		// the user callback is never called.
		if (success) {
			// 数据库查询成功
			if (userCallback != null) {
				userCallback.onUserLoaded(SohuUserAccess
						.getCurrentSohuUser(result));
			}
			if (loginCallback != null) {
				loginCallback.onSuccess();
			}
		} else {
			if (loginCallback != null) {
				loginCallback.onFailure();
			}
		}
		// 关闭对应cursor
		if (result != null && !result.isClosed()) {
			result.close();
		}
	}

}
