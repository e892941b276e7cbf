/*
 * Cancelling the start dialog dismisses it and finishes FirstStartActivity without saving the
 * no-prompt choice.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

final class StartCancelClickListener implements DialogInterface.OnClickListener {

	private FirstStartActivity activity;
	
	StartCancelClickListener(FirstStartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        activity.finish();
	}

}
