/*
 * Fills a caller-supplied Notification announcing that the update APK is ready, using the shared
 * task layout; tapping it sends a broadcast carrying the APK path and push details. A null
 * Notification is ignored; otherwise icon, flags, time, ticker, content view and content intent
 * are all overwritten.
 */
package com.sohu.ltevideo.update;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.sohu.app.widgetHelper.notification.SubNotification;
import com.sohu.ltevideo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ApkInstallNotification extends SubNotification {

	private final String apkPath;
	
	private final String version;
	
	private final Context context;
	
    /**
     * Built on first use and reused; each call resets every text and visibility it touches.
     */
    private RemoteViews remoteViews ;
    
    private boolean fromPush = false;
    
    private int pushId = -1;
	
	public ApkInstallNotification(Context context,String apkPath,String version,boolean fromPush, int pushId) {
		super(context);
		this.context=context;
		this.apkPath=apkPath;
		this.version=version;
		this.fromPush = fromPush;
		this.pushId = pushId;
	}

	@Override
	public final void setNotification(Notification notification) {
		if(notification==null){
			return;
		}
		
		String title = context.getResources().getString(R.string.alert_update);
		String tipsText = context.getResources().getString(R.string.apk_downloaded_msg);
		// Null or blank version uses a generic resource string; otherwise versionChar is prefixed,
		// so "3.2" becomes versionChar+"3.2", then wrapped by the tips text and a closing resource
		// string.
		String text = (version==null || "".equals(version.trim()))?context.getResources().getString(R.string.destVersUpdateion):versionChar+version;
		
		text=tipsText+text+context.getResources().getString(R.string.apk_downloaded_succuess_msg);
		
	    Date date = new Date();
	    SimpleDateFormat sd = new SimpleDateFormat("HH:mm");
	    String time = sd.format(date);
	    
	    //创建显示布局
	    if(remoteViews == null ) {
		    remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_task_layout);
	    }
	    remoteViews.setTextViewText(R.id.task_notification_title, title);
	    remoteViews.setTextViewText(R.id.task_notification_time, time);
	    remoteViews.setTextViewText(R.id.task_notification_content, text);
	    remoteViews.setViewVisibility(R.id.task_progress_area, View.GONE);
	    remoteViews.setViewVisibility(R.id.task_notification_content, View.VISIBLE);
	    
	    Intent intent = new Intent();
	    intent.setAction("com.sohu.ltevideo.apk.install");
	    intent.putExtra("fromPush", fromPush);
	    intent.putExtra("apkPath", apkPath);
	    intent.putExtra("pushId", pushId);
	    
	    // The request code is the current time truncated to int, so calls get distinct
	    // PendingIntents and FLAG_UPDATE_CURRENT cannot overwrite an earlier one's extras.
	    PendingIntent contentIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(),
	    		intent, PendingIntent.FLAG_UPDATE_CURRENT);

	    notification.icon = R.drawable.notify;
	    // Assignment replaces any flags already present; the entry is removed when tapped.
	    notification.flags = Notification.FLAG_AUTO_CANCEL;
	    notification.when = System.currentTimeMillis();
	    notification.tickerText = text;
	    notification.contentView = remoteViews;
	    notification.contentIntent = contentIntent;
	    
	    
	    if(fromPush && pushId != -1){
	    	
	    	new Thread(new NoOpRunnable()).start();
	    }
	}
}
