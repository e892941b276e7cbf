/*
 * Service that is only started, never bound, and that gives each requested action its own
 * HandlerThread and ServiceMessageHandler. Actions stay in runningActions until that handler sees
 * the end marker, removes them and calls stopSelf once the list is empty.
 */
package com.sohu.ltevideo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.sohu.common.task.ServiceCleaner;

import java.util.ArrayList;

public class SohuVideoService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	Handler handler;
	/**
	 * Also changed by ServiceMessageHandler on worker threads; each end message removes one entry.
	 */
	final ArrayList<String> runningActions = new ArrayList<String>();

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			boolean isButton = false;
			if (action != null && !"".equals(action.trim())) {
				isButton = "com.sohu.ltevideo.service.task.start_all_task".equals(action)
						|| "com.sohu.ltevideo.service.task.stop_all_task".equals(action);
			}
			// A running action is ignored, except the two task actions: start_all_task sent twice
			// leaves two entries, so two end messages are needed before the service stops.
			if (!isButton && runningActions.contains(intent.getAction())) {
				return super.onStartCommand(intent, flags, startId);
			}
			// Only intents carrying the start marker create a thread.
			if ("com.sohu.ltevideo.service.start.subservice".equals(intent.getStringExtra("subservice"))) {
				runningActions.add(intent.getAction());
				HandlerThread hd = new HandlerThread("SohuVideoService[" + intent.getAction() + "]");
				hd.start();
				Looper thread = hd.getLooper();
				ServiceMessageHandler handler = new ServiceMessageHandler(this, thread);
				Message msg = handler.obtainMessage();
				msg.arg1 = startId;
				ServiceRequest request = new ServiceRequest(this);
				request.setIntent(intent);
				request.setContext(getApplicationContext());
				request.setAppContext(this);
				request.setHandler(handler);
				msg.obj = request;
				handler.sendMessage(msg);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ServiceCleaner.clean(this);
	}
}
