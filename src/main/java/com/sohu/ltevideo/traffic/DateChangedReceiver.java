/*
 * Each received broadcast starts RecordTrafficDataService and passes
 * NetWorkBroadCastReceiver.currentNetStaus to it as the "net_type" extra; the intent's own
 * contents are not read.
 */
package com.sohu.ltevideo.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.ltevideo.receiver.NetWorkBroadCastReceiver;

public class DateChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context, RecordTrafficDataService.class);
		serviceIntent.putExtra("net_type", NetWorkBroadCastReceiver.currentNetStaus);
		context.startService(serviceIntent);
	}

}
