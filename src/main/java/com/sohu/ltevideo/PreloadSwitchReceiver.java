/*
 * Broadcast receiver that clicks FirstNavigationActivityGroup's preload button on the
 * switchtopreload action and ignores any other action.
 */
package com.sohu.ltevideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PreloadSwitchReceiver extends BroadcastReceiver {
	
	private FirstNavigationActivityGroup activity;

	PreloadSwitchReceiver(FirstNavigationActivityGroup activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The constant is on the left of equals, so a null action is ignored rather than throwing.
		if ("com.sohu.ltevideo.detail.PreloadDialog.switchtopreload".equals(intent.getAction())) {
			activity.mPreloadBtn.performClick();
		}
	}

}
