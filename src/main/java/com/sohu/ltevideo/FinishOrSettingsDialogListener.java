/*
 * Dialog listener that closes a non-null dialog first, then finishes FirstNavigationActivityGroup
 * for button -7 or opens the system settings screen for -5; other codes only close the dialog.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

/**
 * 设置或退出的监听
 */
final class FinishOrSettingsDialogListener implements DialogOnClickListener {

	private FirstNavigationActivityGroup activity;

	FinishOrSettingsDialogListener(FirstNavigationActivityGroup activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog,
			int which, int button) {
		if (dialog != null) {
			dialog.dismiss();
		}
		switch (button) {
		case -7:
			activity.finish();
			break;
		case -5:
			// The settings screen is started in its own task, with flags that clear its top and
			// reset it when the task is brought back.
			Intent intent = new Intent(Settings.ACTION_SETTINGS);

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

			activity.startActivityForResult(intent, 0);

			break;
		default:
			break;
		}
	}

}
