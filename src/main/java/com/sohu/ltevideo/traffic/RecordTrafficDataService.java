package com.sohu.ltevideo.traffic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Counts the traffic used since the last count on the network type it is started with (int extra
 * net_type), then stops itself through ServiceStopper; with the monitor switched off it counts
 * nothing.
 */
public class RecordTrafficDataService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		int netType = intent.getIntExtra("net_type", -1);
		if (!TrafficMonitor.isMonitorEnabled(this)) {
			// Switched off: nothing is counted, nor later what passes meanwhile.
			TrafficMonitor.flushTotal(this);
			TrafficMonitor.lastNetType = netType;
			stopSelf();
			return START_NOT_STICKY;
		}
		new TrafficMonitor().recordWithCallback(new ServiceStopper(this), netType, this);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
