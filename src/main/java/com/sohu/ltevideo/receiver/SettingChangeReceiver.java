/*
 * Stops running transfers when the g3g2 setting is false while the net state is 3 or 4. The
 * download action force-stops the preload task group and the DownloadManager. The upload action
 * force-stops only the video_upload group.
 */
package com.sohu.ltevideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.common.task2.TaskManager;

/**
 * 设置页面是否允许后台流量变化时的广播
 */
public class SettingChangeReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if(null != context && null != intent){
			String action = intent.getAction();
			if(null != action && !"".equals(action.trim())){
				if("com.sohu.ltevideo.action.change.3g2g.download".equals(action)){
					int net = NetTools.checkNetState(context);
					if(3 == net || 4 == net){
						// The stored value is read when the broadcast arrives, so tasks stop only
						// if it is false. Under any net state other than 3 or 4, nothing stops.
						if(!SettingsSharedpreferenceTools.getSharedBooleanData(context, "g3g2")){
							TaskManager.getInstance("preload").forceStopAll("stop_auto");
							com.sohu.ltevideo.download.DownloadManager.getInstance().stopAll();
						}
					}
				}else if("com.sohu.ltevideo.action.change.3g2g.upload".equals(action)){
					int net = NetTools.checkNetState(context);
					if(3 == net || 4 == net){
						if(!SettingsSharedpreferenceTools.getSharedBooleanData(context, "g3g2")){
							TaskManager.getInstance("video_upload").forceStopAll("stop_auto");
						}
					}
				}
			}

		}
	}

}
