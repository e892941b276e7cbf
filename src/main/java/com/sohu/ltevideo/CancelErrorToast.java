/*
 * Runnable that, when run, shows the activity's cancel_err string as a toast with the activity as
 * context; post it to the UI thread.
 */
package com.sohu.ltevideo;

import com.sohu.app.widgetHelper.ToastTools;

final class CancelErrorToast implements Runnable {
	private PreloadActivity activity;

	CancelErrorToast(PreloadActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		ToastTools.getToast(this.activity,
				this.activity.getResources().getString(R.string.cancel_err)).show();
	}
}
