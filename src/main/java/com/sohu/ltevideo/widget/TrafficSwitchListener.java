/*
 * Passes each checked-state change of the dialog's switch to TrafficMonitor with the dialog's
 * context, so the stored monitor setting follows the switch.
 */
package com.sohu.ltevideo.widget;

import com.sohu.ltevideo.traffic.TrafficMonitor;

/**
 * Stores the traffic monitor switch of the dialog.
 */
final class TrafficSwitchListener implements SwitchChangeListener {
	private TrafficMonitorSettingDialog dialog;

	TrafficSwitchListener(TrafficMonitorSettingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(Switch buttonView, boolean isChecked) {
		TrafficMonitor.setMonitorEnabled(dialog.mContext, isChecked);
	}
}
