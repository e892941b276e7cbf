/*
 * Calls the activity's showG3G2Dialog each time the dialog this listener is attached to is
 * dismissed.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

final class G3G2DialogDismissListener implements DialogInterface.OnDismissListener {
	private PreloadActivity activity;

	G3G2DialogDismissListener(PreloadActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		this.activity.showG3G2Dialog();
	}
}
