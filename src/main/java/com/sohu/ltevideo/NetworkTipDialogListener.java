/*
 * Handles the network tip dialog's buttons: -5 saves a never-show setting if checked, closes the
 * dialog, clicks home and checks for updates; -7 saves that setting if checked and finishes; 8
 * just finishes.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class NetworkTipDialogListener implements DialogOnClickListener {

	private FirstNavigationActivityGroup activity;

	NetworkTipDialogListener(FirstNavigationActivityGroup activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which,
			int button) {
		switch (button) {
		case -5:
			// Exceptions here are caught and ignored, so a failing step silently skips the ones
			// after it.
			try {
				if (activity.mCheckBox.isChecked()) {
					activity.saveTipSetting(activity.currentNet_2g_or_3g,
							"never");
				}
				activity.mCheckBox = null;
				dialog.dismiss();

				activity.mHomePageBtn.performClick();
				// 检测更新
				activity.checkUpdate();
			} catch (Exception ex) {
				// 忽略异常
			}

			break;
		case -7:
			if (activity.mCheckBox.isChecked()) {
				activity.saveTipSetting(activity.currentNet_2g_or_3g,
						"never");
			}
			activity.finish();
			break;
		case 8:
			activity.finish();
			break;
		default:
			break;
		}

	}

}
