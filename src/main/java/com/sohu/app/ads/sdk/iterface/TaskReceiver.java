/*
 * Handles three broadcasts for the service. An add task starts a thread named after the vid that
 * runs a DownloadTask2 for the video's URLs. A remove task deletes that vid's offline data. A
 * Wi-Fi change to connected submits every record not yet uploaded to the service's upload pool.
 * The two task actions run under TaskService.receiverLock, while the Wi-Fi branch runs outside it
 * and uses the static uploading flag to avoid a second pass.
 */
package com.sohu.app.ads.sdk.iterface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Parcelable;

import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.model.ExposeRecord;

import java.util.ArrayList;

final class TaskReceiver extends BroadcastReceiver {

	final TaskService service;
	
	TaskReceiver(TaskService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {  //接收广播
	
		// The lock covers only starting the download thread or doing the removal. The download
		// itself runs later under downloadLock.
		synchronized (TaskService.receiverLock) {
			if(intent.getAction().equals("com.offline.download.addtask")){ //download task
				String vid = intent.getStringExtra("vid");
				String oadurl = intent.getStringExtra("oadurl");
				String padurl = intent.getStringExtra("padurl");
				YPLog.e("ADSDK","onReceive().....添加："+vid);
				Thread t = new Thread(new DownloadTask2(service, oadurl, padurl, vid));
				// The thread name is the vid, so the task's start and end log lines identify the
				// video.
				t.setName(vid);
				t.start();//开启了工作线程
				return;
			}
			if(intent.getAction().equals("com.offline.download.removetask")){ //remove task
				//删除下载的前贴片和暂停广告离线文件
				try {
					String vid = intent.getStringExtra("vid");
					// Failures in removal are printed, and the broadcast is otherwise ignored.
					TaskService.removeOfflineTask(service.offlineVideoStore, service.offlineAdStore, vid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// 网络状态变化监听
		if(intent.getAction().equals("android.net.wifi.STATE_CHANGE")){
			try {
				YPLog.i("ADSDK"+intent.getAction());  
				Parcelable parcelableExtra = intent//
						.getParcelableExtra("networkInfo");  //获取当前wifi网络的状态
				if (null != parcelableExtra) {
					NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;  
					NetworkInfo.State state = networkInfo.getState();  
					boolean isConnected = state == NetworkInfo.State.CONNECTED;// 当前网络是连接的

					// The flag is set before the loop and cleared after it. submitUpload only
					// queues work, so the flag is cleared while uploads may still be running.
					if (isConnected && !TaskService.uploading) {
						TaskService.uploading = true;
						YPLog.e("UploadManager","wifi网络已经连上");
						ArrayList<ExposeRecord> list = service.uploadManager.queryNotUploaded();
						YPLog.e("UploadManager","need upload size:"+list.size());
						for(ExposeRecord record:list){
							// Null entries in the query result are skipped.
							if(null != record){
								service.submitUpload(record);
							}
						}
						TaskService.uploading = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
