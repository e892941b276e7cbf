/*
 * A timer task that broadcasts an intent with action com.offline.download.addtask through the
 * owning AdManager's context. The intent always carries the video id. It also carries the oad and
 * pad URLs, each joined to its query with "?", but each one only when its config switch is on.
 */
package com.sohu.app.ads.sdk.core;

import android.content.Intent;

import com.sohu.app.ads.sdk.util.ConfigUtil;
import com.sohu.app.ads.sdk.log.YPLog;

import java.util.TimerTask;

final class OfflineAddTask extends TimerTask {
	final AdManager owner;

	private final String oadUrl;

	private final String oadQuery;

	private final String padUrl;

	private final String padQuery;

	private final String vid;

	OfflineAddTask(final AdManager own, final String oadURL, final String oadQUERY, final String padURL, final String padQUERY, final String vId) {
		owner = own;
		oadUrl = oadURL;
		oadQuery = oadQUERY;
		padUrl = padURL;
		padQuery = padQUERY;
		vid = vId;
	}

	@Override
	public final void run() {
		final Intent intent = new Intent();
		if (ConfigUtil.isSwitchOn("OfflineOad")) {
			// When a switch is off, that extra is left out of the intent rather than set to an
			// empty value.
			intent.putExtra("oadurl", oadUrl + "?" + oadQuery);
		}
		if (ConfigUtil.isSwitchOn("OfflinePad")) {
			intent.putExtra("padurl", padUrl + "?" + padQuery);
		}
		intent.putExtra("vid", vid);
		intent.setAction("com.offline.download.addtask");
		owner.context.sendBroadcast(intent);
		YPLog.i("send broadcast [com.offline.download.addtask]");
	}
}
