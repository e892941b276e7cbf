/*
 * Service that starts a CrashLogSendThread, which stops the service when it finishes; if the
 * network check reports 0 it stops itself at once instead.
 */
package com.sohu.ltevideo.logcollector;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sohu.app.appHelper.netHelper.NetTools;

/**
 * 异常日志发送Service
 *
 */
public class PostCrashLogService extends Service {
	
	LogCache logCache;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Creating the LogCache instance here sets up the cache that the thread's static LogCache
		// calls rely on.
		logCache = LogCache.getInstance();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(NetTools.checkNetState(this) == 0) {
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
		new CrashLogSendThread(this).start();
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
