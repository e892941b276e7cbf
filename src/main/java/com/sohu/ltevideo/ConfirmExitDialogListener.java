/*
 * Handles the exit dialog's buttons: button code -7 only closes the dialog, -5 finishes
 * FirstNavigationActivityGroup, and any other code does nothing.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class ConfirmExitDialogListener implements DialogOnClickListener {
	
	private FirstNavigationActivityGroup activity;
	
	 ConfirmExitDialogListener(FirstNavigationActivityGroup activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which,
			int button) {
		switch (button) {
		case -7:
			dialog.dismiss();
			break;
		case -5:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
