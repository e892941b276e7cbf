/*
 * Reacts to storage media broadcasts while the application is running. Every accepted broadcast
 * first triggers an SD card status check. Removal, eject, unmount or bad removal then stops all
 * tasks of kinds 2 and 1. A mount restarts both kinds only when NetTools.network_current is 1.
 * Each stop or start request is an intent with from set to 1, sent to the app's task service.
 */
package com.sohu.ltevideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.mobile.behavior.SDcardStatusObservable;
import com.sohu.ltevideo.SohuApplication;

public class SDcardListener extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null context or intent, or the app not running, drops the broadcast without the status
		// check.
		if(context != null && intent != null && SohuApplication.appRunning){
			// Runs before the action is inspected, so even blank or unrelated actions start a
			// check.
			SDcardStatusObservable.getInstance().startCheck(context);
			String action = intent.getAction();
			// A null or whitespace-only action skips task handling.
			if(null != action && !"".equals(action.trim())){
				if(Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
						|| Intent.ACTION_MEDIA_EJECT.equals(action)
						|| Intent.ACTION_MEDIA_REMOVED.equals(action)
						|| Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)){
					
					Intent downloadIntent = new Intent("com.sohu.ltevideo.service.task.stop_all_task").setPackage(context.getPackageName());
					downloadIntent.putExtra("from", 1);
					downloadIntent.putExtra("command", 4);
					downloadIntent.putExtra("task_kind", 2);
					downloadIntent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
					context.startService(downloadIntent);
					
					Intent preloadIntent = new Intent("com.sohu.ltevideo.service.task.stop_all_task").setPackage(context.getPackageName());
					preloadIntent.putExtra("from", 1);
					preloadIntent.putExtra("command", 4);
					preloadIntent.putExtra("task_kind", 1);
					preloadIntent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
					context.startService(preloadIntent);
				}else if(Intent.ACTION_MEDIA_MOUNTED.equals(action)){
					// On any other network_current value, a mount restarts nothing.
					if (NetTools.network_current == 1) {
						
						Intent downloadIntent = new Intent("com.sohu.ltevideo.service.task.start_all_task").setPackage(context.getPackageName());
						downloadIntent.putExtra("from", 1);
						downloadIntent.putExtra("command", 7);
						downloadIntent.putExtra("task_kind", 2);
						downloadIntent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
						context.startService(downloadIntent);
						
						Intent preloadIntent = new Intent("com.sohu.ltevideo.service.task.start_all_task").setPackage(context.getPackageName());
						preloadIntent.putExtra("from", 1);
						preloadIntent.putExtra("command", 7);
						preloadIntent.putExtra("task_kind", 1);
						preloadIntent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
						context.startService(preloadIntent);
					}
				}
			}
		}
	}
	
}
