/*
 * Handles taps on push, subscribe, download and upload notifications by bringing
 * FirstNavigationActivityGroup forward and passing on a transfer action. Each branch first asks
 * ActivityStack to finish back to the navigation group. If that group exists, the branch starts it
 * and sends the transfer action as a broadcast intent with
 * open_new_activity_to_hand_transfer_action false. Otherwise it starts the group with the action
 * and that flag set true as extras. The push branch also logs the tap and frees its notification
 * id.
 */
package com.sohu.ltevideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.app.push.entity.PushTypeMessage;
import com.sohu.app.widgetHelper.notification.SubNotification;
import com.sohu.ltevideo.FirstNavigationActivityGroup;
import com.sohu.ltevideo.playrecord.ActivityStack;
import com.sohu.ltevideo.utils.ActionLogUtil;
import com.sohu.ltevideo.utils.NotifyIdPool;

/**
 * 
 * 推送栏的通知的点击事件接收器
 *
 */
public class TransferNotificationReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction(); 
		// Actions other than the four listed are ignored.
		if("com.sohu.ltevideo.receiver.push.broadcast.action".equals(action)){
			//推送的通知
			PushTypeMessage msg = (PushTypeMessage) intent.getSerializableExtra("push_msg_key");
			// Stays -1 when the message has no videos or the first video has no vid entries.
			// Otherwise it takes the first vid of the first video.
			long vid = -1L;
			if (msg.getVideos() != null && msg.getVideos().size() > 0 &&
					msg.getVideos().get(0).getVid() != null && 
					msg.getVideos().get(0).getVid().length > 0 ) {
			
			        vid = msg.getVideos().get(0).getVid()[0];
			}
			// Logged before any navigation, so the tap is recorded on either path.
			ActionLogUtil.sendPushLog(21008, msg.getPushId(), String.valueOf(vid));
			// The result chooses the path. True sends the transfer as a broadcast to the existing
			// group. False starts the group fresh with the transfer carried in extras.
			boolean mainExist = ActivityStack.getInstance().finishToNavigationGroup();
			if(mainExist){			
				// The LAUNCHER category and MAIN action make this a home-screen style launch.
				// NEW_TASK is required because a receiver context has no activity task to start
				// into.
				Intent mainIntent = new Intent(context, FirstNavigationActivityGroup.class);
				 mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		         mainIntent.setAction(Intent.ACTION_MAIN);
		         mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
		         context.startActivity(mainIntent);
				Intent mIntent = new Intent("com.sohu.ltevideo.transfer.push");
				// category_id_key defaults to -1 when absent. The video object is passed on as
				// received, and is null if missing.
				mIntent.putExtra("category_id_key", intent.getIntExtra("category_id_key", -1));
				mIntent.putExtra("any_video_obj_key", intent.getSerializableExtra("any_video_obj_key"));
				mIntent.putExtra("open_new_activity_to_hand_transfer_action", false);
				// Issued only after startActivity has been called for the group.
				ActivityStack.getInstance().finishToNavigationGroupAndBroadcast(context,mIntent);
			}else{
				Intent mainIntent = new Intent(context, FirstNavigationActivityGroup.class);
				 mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		         mainIntent.setAction(Intent.ACTION_MAIN);
		         mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
				// On this path the transfer action travels as the action extra, while the intent
				// action stays MAIN.
				mainIntent.putExtra("action", "com.sohu.ltevideo.transfer.push");
				mainIntent.putExtra("open_new_activity_to_hand_transfer_action", true);
				mainIntent.putExtra("category_id_key", intent.getIntExtra("category_id_key", -1));
				mainIntent.putExtra("any_video_obj_key", intent.getSerializableExtra("any_video_obj_key"));
				context.startActivity(mainIntent);
			}
			// Falls back to SubNotification.NOTIFICATION_PUSH*1000 when push_notify_id is missing.
			// The id is released on both paths.
			NotifyIdPool.getInstance("tag_push").releaseNotifyId(
					intent.getIntExtra("push_notify_id", SubNotification.NOTIFICATION_PUSH*1000));
		}else if ("com.sohu.ltevideo.receiver.subscribe.broadcast.action".equals(action)) {
			//订阅的点击通知
			boolean mainExist = ActivityStack.getInstance().finishToNavigationGroup();
			if(mainExist){	
				Intent mainIntent = new Intent(context, FirstNavigationActivityGroup.class);
				 mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		         mainIntent.setAction(Intent.ACTION_MAIN);
		         mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
		         context.startActivity(mainIntent);
				Intent mIntent = new Intent("com.sohu.ltevideo.transfer.subscribe");
				mIntent.putExtra("open_new_activity_to_hand_transfer_action", false);
				ActivityStack.getInstance().finishToNavigationGroupAndBroadcast(context,mIntent);
			}else{
				Intent mainIntent = new Intent(context, FirstNavigationActivityGroup.class);
				 mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		         mainIntent.setAction(Intent.ACTION_MAIN);
		         mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
				mainIntent.putExtra("action", "com.sohu.ltevideo.transfer.subscribe");
				mainIntent.putExtra("open_new_activity_to_hand_transfer_action", true);
				context.startActivity(mainIntent);
			}
		}else if ("com.sohu.ltevideo.receiver.download.broadcast.action".equals(action)) {
			//下载的点击通知
			boolean mainExist = ActivityStack.getInstance().finishToNavigationGroup();
			if(mainExist){	
				Intent mainIntent = new Intent(context, FirstNavigationActivityGroup.class);
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		         mainIntent.setAction(Intent.ACTION_MAIN);
		         mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
		         context.startActivity(mainIntent);
				Intent mIntent = new Intent("com.sohu.ltevideo.transfer.push.download");
				mIntent.putExtra("open_new_activity_to_hand_transfer_action", false);
				ActivityStack.getInstance().finishToNavigationGroupAndBroadcast(context,mIntent);
			}else{
				Intent mainIntent = new Intent(context, FirstNavigationActivityGroup.class);
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		        mainIntent.setAction(Intent.ACTION_MAIN);
		        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
				mainIntent.putExtra("action", "com.sohu.ltevideo.transfer.push.download");
				mainIntent.putExtra("open_new_activity_to_hand_transfer_action", true);
				context.startActivity(mainIntent);
			}
		}else if("com.sohu.ltevideo.receiver.upload.broadcast.action".equals(action)){
			//上传的点击事件
			boolean mainExist = ActivityStack.getInstance().finishToNavigationGroup();
			if(mainExist){	
				Intent mainIntent = new Intent(context, FirstNavigationActivityGroup.class);
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		         mainIntent.setAction(Intent.ACTION_MAIN);
		         mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
		         context.startActivity(mainIntent);
				Intent mIntent = new Intent("com.sohu.ltevideo.transfer.push.upload");
				// is_mytask_choosed defaults to false and is copied on both paths. The subscribe
				// and download branches carry no extra data beyond the flag.
				mIntent.putExtra("is_mytask_choosed", intent.getBooleanExtra("is_mytask_choosed", false));
				mIntent.putExtra("open_new_activity_to_hand_transfer_action", false);
				ActivityStack.getInstance().finishToNavigationGroupAndBroadcast(context,mIntent);
			}else{
				Intent mainIntent = new Intent(context, FirstNavigationActivityGroup.class);
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		        mainIntent.setAction(Intent.ACTION_MAIN);
		        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
		        mainIntent.putExtra("is_mytask_choosed", intent.getBooleanExtra("is_mytask_choosed", false));
				mainIntent.putExtra("action", "com.sohu.ltevideo.transfer.push.upload");
				mainIntent.putExtra("open_new_activity_to_hand_transfer_action", true);
				context.startActivity(mainIntent);
			}
		}
	}

}
