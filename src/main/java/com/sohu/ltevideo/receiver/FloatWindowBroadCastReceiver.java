package com.sohu.ltevideo.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the player screens for "action_open_float_window": when the float window opens
 * its full player, the screen that registered this receiver closes, so only one player runs.
 */
public class FloatWindowBroadCastReceiver extends BroadcastReceiver {

	private Activity activity;

	public FloatWindowBroadCastReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && "action_open_float_window".equals(intent.getAction())
				&& !activity.isFinishing()) {
			activity.finish();
		}
	}
}
