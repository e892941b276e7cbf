package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class PreloadOrSettingsDialogListener implements DialogOnClickListener {

	private FirstNavigationActivityGroup activity;

	PreloadOrSettingsDialogListener(FirstNavigationActivityGroup activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Here -7 dismisses the dialog and clicks the preload button, -5 opens system settings and
	 * keeps the dialog for the return, and other codes are ignored.
	 */
	@Override
	public void onDialogClick(DialogInterface dialog, int which,
			int button) {
		switch (button) {
		case -7:
			dialog.dismiss();
			activity.mPreloadBtn.performClick();
			break;
		case -5:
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
