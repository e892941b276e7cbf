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
		// Unlike the add task, there is no config check here; the vid alone is always broadcast.
		final Intent intent2 = new Intent();
		intent2.putExtra("vid", vid);
		intent2.setAction("com.offline.download.removetask");
		owner.context.sendBroadcast(intent2);
		YPLog.i("send broadcast [com.offline.download.removetask]");
	}
}
