package com.sohu.app.statistics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sohu.app.logsystem.Logger;

import java.util.Observable;
import java.util.Observer;

/**
 * Watches the network state observable and, once a connection is back, sends the log and
 * statistics records that could not be sent while it was down.
 */
public final class NetStateObserver implements Observer {

	private static NetStateObserver sInstance;

	private final Context mContext;

	private NetStateObserver(Context context) {
		mContext = context == null ? null : context.getApplicationContext();
	}

	public static synchronized NetStateObserver getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new NetStateObserver(context);
		}
		return sInstance;
	}

	@Override
	public void update(Observable observable, Object data) {
		if (isConnected(data)) {
			Logger.flush();
		}
	}

	/**
	 * Asks the system when there is a context; otherwise trusts the observable's state value
	 * (0 or below: no network).
	 */
	private boolean isConnected(Object data) {
		if (mContext != null) {
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		}
		return data instanceof Integer && (Integer) data > 0;
	}
}
