/*
 * Handles a guide dialog's buttons: which -5 finishes FirstNewbieGuideActivity, -7 only dismisses
 * the dialog, and any other value does nothing.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools;

final class GuideDialogClickListener implements DialogTools.DialogOnClickListener {

	private FirstNewbieGuideActivity activity;
	
	GuideDialogClickListener(FirstNewbieGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDialogClick(DialogInterface dialog, int id, int which) {
		switch (which) {
		case -5:
			activity.finish();
			break;
		case -7:
			dialog.dismiss();
            break;
		}
	}

}
