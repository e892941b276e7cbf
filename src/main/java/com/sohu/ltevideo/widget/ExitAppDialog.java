package com.sohu.ltevideo.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.ltevideo.R;

/**
 * Asks before the app exits. The listener hears button 1 for "exit" and, when downloads or
 * uploads are running, button 2 for "run in background" (exit and keep the tasks); cancel only
 * closes the dialog.
 */
public final class ExitAppDialog {

	private ExitAppDialog() {
	}

	public static void show(Activity activity, boolean hasTasks, DialogOnClickListener listener) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		DialogOnClickListener buttons = new ExitButtonListener(listener);
		AlertDialog dialog;
		if (hasTasks) {
			dialog = DialogTools.dialogCustom(activity,
					activity.getString(R.string.exit_when_downloading_or_uploading),
					R.drawable.logo_icon, null, activity.getString(R.string.exit),
					activity.getString(R.string.cancel),
					activity.getString(R.string.run_in_background), buttons);
		} else {
			dialog = DialogTools.dialogCustom(activity, activity.getString(R.string.confirm_exit),
					R.drawable.logo_icon, null, activity.getString(R.string.yes),
					activity.getString(R.string.no), null, buttons);
		}
		dialog.show();
	}
}
