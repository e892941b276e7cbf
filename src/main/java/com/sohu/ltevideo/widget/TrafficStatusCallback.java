/*
 * Receives the traffic monitor's result and writes its month and day byte counts, each passed
 * through the dialog's getMBScale2FromBytes with "MB" appended, into the dialog's two text views.
 */
package com.sohu.ltevideo.widget;

import com.sohu.ltevideo.traffic.TrafficCallback;
import com.sohu.ltevideo.traffic.TrafficResult;
import com.sohu.ltevideo.traffic.TrafficSummary;

/**
 * Shows the mobile traffic of this month and of today, in MB, once the monitor has counted it.
 */
final class TrafficStatusCallback implements TrafficCallback {
	private TrafficMonitorSettingDialog dialog;

	TrafficStatusCallback(TrafficMonitorSettingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onTrafficResult(TrafficResult result) {
		TrafficSummary summary = result == null ? null : result.getSummary();
		// A null result, or one without a summary, leaves both views showing what they had.
		if (summary == null) {
			return;
		}
		// Each view is checked on its own, so when one is null the other is still filled.
		if (dialog.mTrafficMonthTextView != null) {
			dialog.mTrafficMonthTextView.setText(TrafficMonitorSettingDialog.getMBScale2FromBytes(summary.getMonthBytes()) + "MB");
		}
		if (dialog.mTrafficDayTextView != null) {
			dialog.mTrafficDayTextView.setText(TrafficMonitorSettingDialog.getMBScale2FromBytes(summary.getDayBytes()) + "MB");
		}
	}
}
