/*
 * Extends the mobile network receiver. After the parent has handled the broadcast, and only once
 * the application has launched, it warns about lost connectivity and records traffic for the
 * current net state. It then stops or restarts background transfer tasks by sending intents to the
 * app's task service. Stop decisions come from DownloadNetworkChecker.canDownloadForG3G2andNotify
 * and VideoDownloadTask.isUnicomChinaValid. Restart decisions also read NetTools.network_current.
 */
package com.sohu.ltevideo.receiver;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.download.task.VideoDownloadTask;
import com.sohu.app.mobile.receiver.MobileNetWorkBroadCastReceiver;
import com.sohu.common.task.DownloadNetworkChecker;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;
import com.sohu.ltevideo.traffic.RecordTrafficDataService;

public class NetWorkBroadCastReceiver extends MobileNetWorkBroadCastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs before the checks below, which read the inherited currentNetStaus.
		super.onReceive(context, intent);
		if(SohuApplication.appLaunchFlag){
			// The toast appears only for state 0 or -1, and only while appRunning is set. The
			// traffic service below is started regardless of state.
			if((0 == currentNetStaus || -1 == currentNetStaus) && SohuApplication.appRunning){
		        Toast.makeText(context, context.getString(R.string.check_network), Toast.LENGTH_SHORT).show();
			}
			Intent trafficIntent = new Intent(context, RecordTrafficDataService.class);
			trafficIntent.putExtra("net_type", currentNetStaus);
			context.startService(trafficIntent);	
			
			// Both checks are made once per broadcast and reused by every branch that follows.
			boolean g3g2Button = DownloadNetworkChecker.canDownloadForG3G2andNotify(context);
			boolean isUnicomChinaOk = VideoDownloadTask.isUnicomChinaValid(context);
			// Stop and start intents are not exclusive. Example: with isUnicomChinaOk true and
			// g3g2Button false, this block is skipped, kind 1 tasks are stopped below, and kind 2
			// tasks are started.
			if (!isUnicomChinaOk && !g3g2Button) {
				Intent downloadIntent = new Intent("com.sohu.ltevideo.service.task.stop_all_task").setPackage(context.getPackageName());
				downloadIntent.putExtra("from", 2);
				downloadIntent.putExtra("command", 4);
				downloadIntent.putExtra("task_kind", 2);
				downloadIntent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
				context.startService(downloadIntent);
			 }
			if (!g3g2Button) {
				Intent downloadIntent = new Intent("com.sohu.ltevideo.service.task.stop_all_task").setPackage(context.getPackageName());
				downloadIntent.putExtra("from", 2);
				downloadIntent.putExtra("command", 4);
				downloadIntent.putExtra("task_kind", 1);
				downloadIntent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
				context.startService(downloadIntent);
			}
			if (isUnicomChinaOk || NetTools.network_current == 1) {
				Intent downloadIntent = new Intent("com.sohu.ltevideo.service.task.start_all_task").setPackage(context.getPackageName());
				downloadIntent.putExtra("from", 2);
				downloadIntent.putExtra("command", 7);
				downloadIntent.putExtra("task_kind", 2);
				downloadIntent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
				context.startService(downloadIntent);
			}
			 // Kind 1 tasks restart only when network_current is 1. Kind 2 tasks, above, also
			 // restart when isUnicomChinaOk holds.
			 if (NetTools.network_current == 1) {
				Intent downloadIntent = new Intent("com.sohu.ltevideo.service.task.start_all_task").setPackage(context.getPackageName());
				downloadIntent.putExtra("from", 2);
				downloadIntent.putExtra("command", 7);
				downloadIntent.putExtra("task_kind", 1);
				downloadIntent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
				context.startService(downloadIntent);
			}
		}
	}

}
