/*
 * Makes back close the start dialog and finish FirstStartActivity. Returning true consumes every
 * key, so no other key reaches the dialog's own handling.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class StartKeyListener implements DialogInterface.OnKeyListener {

	private FirstStartActivity activity;
	
	StartKeyListener(FirstStartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (dialog != null && keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			activity.finish();
		}
		return true;
	}

}
