package com.sohu.ltevideo.widget;

import android.view.View;

/**
 * The close button of the traffic monitor dialog.
 */
final class CloseClickListener implements View.OnClickListener {
	private TrafficMonitorSettingDialog dialog;

	CloseClickListener(TrafficMonitorSettingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
