/*
 * A timer task that broadcasts an intent with action com.offline.download.removetask through the
 * owning AdManager's context, carrying only the video id.
 */
package com.sohu.app.ads.sdk.core;

import android.content.Intent;

import com.sohu.app.ads.sdk.log.YPLog;

import java.util.TimerTask;

final class OfflineRemoveTask extends TimerTask {
	final AdManager owner;

	private final String vid;

	OfflineRemoveTask(final AdManager own, final String vId) {
		owner = own;
		vid = vId;
	}

	@Override
	public final void run() {
		final Intent intent = new Intent();
		// The video id is the only extra put on the intent.
		intent.putExtra("vid", vid);
		intent.setAction("com.offline.download.removetask");
		owner.context.sendBroadcast(intent);
		YPLog.i("send broadcast [com.offline.download.removetask]");
	}
}
