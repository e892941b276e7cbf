/*
 * Handles the current-user database query: it resets the stored local subscribe ids to 0, builds
 * the merge-subscription URL from the device UID and the user's passport, and requests it through
 * DataProvider. The cursor is closed whenever it is still open.
 */
package com.sohu.ltevideo;

import android.database.Cursor;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.SohuUserAccess;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;

final class SubscribeQueryListener implements DBQueryListener {
	
	private FirstNavigationActivityGroup activity;
	

	SubscribeQueryListener(FirstNavigationActivityGroup activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onResult(Cursor c, boolean isSuccess) {
		try {
			// 合并订阅，本地订阅id置为0
			ConfigurationSharedPreferences.setLastSubscribeId(
					activity.getApplicationContext(), 0);
			ConfigurationSharedPreferences.setLastUserSubscribeChannelId(
					activity.getApplicationContext(), 0);
			// Any exception from here on is only printed, and the ids reset above stay at 0.
			SohuUser sohuUser = SohuUserAccess.getCurrentSohuUser(c);
			String url = URLFactory.getMergeSubscibeUrl(DeviceConstants
					.getInstance().getmUID(), sohuUser.getPassport());
			DataProvider.getInstance().getDataWithContext(activity,
					url, null, 0, false);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

	}

}
