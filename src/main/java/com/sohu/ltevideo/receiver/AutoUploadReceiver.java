/*
 * Starts automatic uploads when a broadcast reports newly shot videos, battery charging or power
 * connection, and tracks whether the device is charging. onReceive does nothing unless the global
 * app_open_auto_upload flag is set. It reads the net state once and passes it, with a matching
 * upload action, to tryAutoUpload. tryAutoUpload checks the stored settings and the static
 * charging flag before it runs that action.
 */
package com.sohu.ltevideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Parcelable;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;

import java.util.ArrayList;

/**
 * 拍摄及充电时启动自动上传
 */
public class AutoUploadReceiver extends BroadcastReceiver{
	
	/**
	 * Static, so the value survives between receiver instances in the same process. It starts
	 * false, becomes true on battery-charging and power-connected broadcasts, and becomes false
	 * again only on power-disconnected.
	 */
	public static boolean charging = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(SettingsSharedpreferenceTools.app_open_auto_upload){
			if(null != intent){
				final String action = intent.getAction();
				int netState = NetTools.checkNetState(context);
				if("com.sohu.ltevideo.new.shoot.video".equals(action)){
					ArrayList<Parcelable> newFiles = intent.getParcelableArrayListExtra("videos");
					// A shoot broadcast whose videos list is missing or empty starts nothing.
					if(null != newFiles && newFiles.size() > 0){
						tryAutoUpload(context, netState, new NewShootUploadTask(intent, context));
					}
				}else if(Intent.ACTION_BATTERY_CHANGED.equals(action)){
					final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
					// Other battery statuses leave charging as it was, so a full or discharging
					// report does not clear it.
					if(BatteryManager.BATTERY_STATUS_CHARGING == status){
						charging = true;
						tryAutoUpload(context, netState, new ChargingUploadTask(context));
					}
				}else if(Intent.ACTION_POWER_CONNECTED.equals(action)){
					charging = true;
					tryAutoUpload(context, netState, new ChargingServiceStarter(context));
				}else if(Intent.ACTION_POWER_DISCONNECTED.equals(action)){
					charging = false;
				}
			}

		}
		
	}

	/**
	 * Runs action only when the settings allow it for netState. For state 3 or 4, the g3g2,
	 * open_auto_upload and auto_upload_network equals "all" settings must all hold. For state 1,
	 * only open_auto_upload must hold. After that, if only_charge_auto_upload is set, charging
	 * must also be true. Any other state, or a null action, does nothing. Example: state 4 with
	 * auto_upload_network left at its default "wifi" skips the upload.
	 */
	private static void tryAutoUpload(final Context context, int netState, UploadAction action) {
		if(null != context){
			if(3 == netState || 4 == netState){
				if(SettingsSharedpreferenceTools.getSharedBooleanData(context, "g3g2", SettingsSharedpreferenceTools.default_open_3g2g)
						&& SettingsSharedpreferenceTools.getSharedBooleanData(context, "open_auto_upload", SettingsSharedpreferenceTools.default_open_auto_upload)
						&& "all".equals(SettingsSharedpreferenceTools.getSharedStringData(context, "auto_upload_network"
								, "wifi"))){
					if(!SettingsSharedpreferenceTools.getSharedBooleanData(context, "only_charge_auto_upload", 
							SettingsSharedpreferenceTools.default_only_charge_upload)){
						if(null != action){
							action.execute();
						}
					}else{
						if(charging){
							if(null != action){
								action.execute();
							}
						}
					}
				}
			}else if(1 == netState){
				if(SettingsSharedpreferenceTools.getSharedBooleanData(context, "open_auto_upload", SettingsSharedpreferenceTools.default_open_auto_upload)){
					if(!SettingsSharedpreferenceTools.getSharedBooleanData(context, "only_charge_auto_upload", 
							SettingsSharedpreferenceTools.default_only_charge_upload)){
						if( null != action){
							action.execute();
						}
					}else{
						if(charging){
							if(null != action){
								action.execute();
							}
						}
					}
				}
			}
		}
	}
	
}
