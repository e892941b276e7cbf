package com.sohu.app.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.appHelper.netHelper.NewNetworkInfoObservable;

/**
 * Receives connectivity changes: keeps the network state (NetTools' codes: 0 none, 1 Wi-Fi, 3
 * 2G, 4 3G, 5 4G) in currentNetStaus and passes it to NewNetworkInfoObservable's observers.
 */
public class MobileNetWorkBroadCastReceiver extends BroadcastReceiver {

	/**
	 * -1 until the first connectivity broadcast arrives.
	 */
	public static int currentNetStaus = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		currentNetStaus = NetTools.checkNetState(context);
		NewNetworkInfoObservable.getInstance().notifyNetworkChanged(currentNetStaus);
	}
}
