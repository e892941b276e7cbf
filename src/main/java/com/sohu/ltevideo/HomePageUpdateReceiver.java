package com.sohu.ltevideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The server's switches are applied (SwitchDataBinder): the home page loads its topics again, so
 * the rows the switches govern follow them.
 */
final class HomePageUpdateReceiver extends BroadcastReceiver {

	private HomePageActivity activity;

	HomePageUpdateReceiver(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.requestHomePageData(2);
	}
}
