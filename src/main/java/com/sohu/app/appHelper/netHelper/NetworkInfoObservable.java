package com.sohu.app.appHelper.netHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Observable;

/**
 * Tells screens about connectivity changes. Its receiver is registered by the screens on
 * CONNECTIVITY_ACTION; each change is checked with NetTools and sent to the observers as a name:
 * "None", "WIFI", "2G", "3G" or "4G".
 */
public class NetworkInfoObservable extends Observable {

	private static final NetworkInfoObservable INSTANCE = new NetworkInfoObservable();

	private final BroadcastReceiver netEventReceiver = new NetEventReceiver(this);

	private NetworkInfoObservable() {
	}

	public static NetworkInfoObservable getInstance() {
		return INSTANCE;
	}

	public BroadcastReceiver getNetEventReceiver() {
		return netEventReceiver;
	}

	final void onNetworkChanged(Context context) {
		String name;
		switch (NetTools.checkNetState(context)) {
		case NetTools.NET_WIFI:
			name = "WIFI";
			break;
		case NetTools.NET_2G:
			name = "2G";
			break;
		case NetTools.NET_3G:
			name = "3G";
			break;
		case NetTools.NET_4G:
			name = "4G";
			break;
		default:
			name = "None";
			break;
		}
		setChanged();
		notifyObservers(name);
	}

	/**
	 * Passes each connectivity broadcast to its observable.
	 */
	private static final class NetEventReceiver extends BroadcastReceiver {

		private final NetworkInfoObservable owner;

		NetEventReceiver(NetworkInfoObservable owner) {
			this.owner = owner;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			owner.onNetworkChanged(context);
		}
	}
}
