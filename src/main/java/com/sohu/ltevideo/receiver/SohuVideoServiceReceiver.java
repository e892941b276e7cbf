/*
 * Starts the push and subscribe services on boot or on a push-on broadcast. On shutdown, it hands
 * the current net state to the traffic recording service. Service startup is skipped at boot for
 * partner number "375", for any newbie value other than 0, and when push is disabled in
 * configuration.
 */
package com.sohu.ltevideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.app.constants.AppConstants;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.traffic.RecordTrafficDataService;

/**
 * 安卓系统广播:Receiver
 */
public class SohuVideoServiceReceiver extends BroadcastReceiver  
{ 
    @Override 
    public void onReceive(Context context, Intent intent) 
    { 
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) ||
        		"com.sohu.ltevideo.service.push.on".equals(intent.getAction()) )
        { 
        	// The partner check applies only to boot; a push-on broadcast still proceeds for
        	// partner 375.
        	if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && "375".equals(AppConstants.getInstance().mPartnerNo)) {
        		return;
        	}
        	Context app = context.getApplicationContext();
        	// Stays -1 when the key is missing or the application context is null. Since -1 fails
        	// the check below, services start only when the stored value is exactly 0.
        	int isNewbie = -1;
        	if (app != null && SettingsSharedpreferenceTools.isContainData(app, "isnewbie_v3.0.")) {
        		isNewbie = SettingsSharedpreferenceTools.getSharedIntData(app, "isnewbie_v3.0.");
            }
        	
        	if(isNewbie != 0 ){
        		return;
        	}
        	
        	if(ConfigurationSharedPreferences.getOpenPushService(context)){

                //	开启推送服务
                Intent pushServiceIntent = new Intent().setPackage(context.getPackageName());
                pushServiceIntent.setAction("com.sohu.ltevideo.service.push.service");
                pushServiceIntent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
                context.startService(pushServiceIntent);
                
                //	启动订阅服务
                Intent subscribeServiceIntent = new Intent().setPackage(context.getPackageName());
                subscribeServiceIntent.setAction("com.sohu.ltevideo.service.subscribe.service");
                subscribeServiceIntent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
                context.startService(subscribeServiceIntent);
        	}
        }

        // Checked outside the boot and push block, so the early returns there never apply to a
        // shutdown intent.
        if(Intent.ACTION_SHUTDOWN.equals(intent.getAction())){
			Intent i = new Intent(context , RecordTrafficDataService.class);
			i.putExtra("net_type" , NetWorkBroadCastReceiver.currentNetStaus);
			context.startService(i);
		}
    } 
}
