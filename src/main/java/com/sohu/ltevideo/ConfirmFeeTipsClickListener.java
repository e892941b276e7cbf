/*
 * Click listener for the fee tips dialog: it closes the dialog, stores in preferences that the
 * tips were shown and accepted, then continues startup through afterDisclaimer.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;

/**
 * 费用提示的监听
 */
final class ConfirmFeeTipsClickListener implements DialogInterface.OnClickListener {
	
	private FirstNavigationActivityGroup activity;
	
	 ConfirmFeeTipsClickListener(FirstNavigationActivityGroup activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 记录已确认费用提示
		ConfigurationSharedPreferences.setShowFeeTips(activity.getApplicationContext(), true);
        // Same continuation as the disclaimer dialog uses.
        activity.afterDisclaimer(1500);

	}

}
