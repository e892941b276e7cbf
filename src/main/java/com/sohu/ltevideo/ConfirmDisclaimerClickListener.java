/*
 * Click listener for the disclaimer dialog: it closes the dialog, stores in preferences that the
 * disclaimer was accepted, and continues startup through afterDisclaimer.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;

/**
 * 免责声明的监听
 */
final class ConfirmDisclaimerClickListener implements DialogInterface.OnClickListener {
	
	private FirstNavigationActivityGroup activity;
	
	 ConfirmDisclaimerClickListener(FirstNavigationActivityGroup activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 记录已确认免责声明
		ConfigurationSharedPreferences.setDisclaimer(activity.getApplicationContext(), true);
        // Same call as after the fee tips dialog, so both dialogs continue startup alike.
        activity.afterDisclaimer(1500);
	}

}
