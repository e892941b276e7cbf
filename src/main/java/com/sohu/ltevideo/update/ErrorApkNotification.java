/*
 * Fills a caller-supplied Notification reporting that the update APK download failed, using the
 * shared task layout with its progress area hidden. setNotification composes the message from
 * resource strings and the version, then overwrites icon, flags, time, ticker, content view and
 * content intent; a null Notification is ignored.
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

public final class ErrorApkNotification extends SubNotification {
    private final String version;
	
	private final Context context;
	
    private RemoteViews remoteViews ;
	
	public ErrorApkNotification(Context context,String version) {
		super(context);
		this.context=context;
		this.version=version;
	}

	@Override
	public final void setNotification(Notification notification) {
		if(notification==null){
			return ;
		}
		
		String title = context.getResources().getString(R.string.alert_update);
		String tipsText = context.getResources().getString(R.string.apk_downloaded_msg);
		// A null or blank version uses a generic resource string; otherwise it becomes
		// versionChar+version, e.g. "3.2" gives versionChar+"3.2", before the error resource
		// string is appended.
		String text = (version==null || "".equals(version.trim()))?context.getResources().getString(R.string.destVersUpdateion):versionChar+version;
		
		text=tipsText+text+context.getResources().getString(R.string.apk_downloaded_err_msg);
		
	    Date date = new Date();
	    SimpleDateFormat sd = new SimpleDateFormat("HH:mm");
	    String time = sd.format(date);
	    
	    //创建显示布局
	    if(remoteViews == null ) {
		    // Created once and reused; each call resets every text and visibility it uses.
		    remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_task_layout);
	    }
	    remoteViews.setTextViewText(R.id.task_notification_title, title);
	    remoteViews.setTextViewText(R.id.task_notification_time, time);
	    remoteViews.setTextViewText(R.id.task_notification_content, text);
	    remoteViews.setViewVisibility(R.id.task_progress_area, View.GONE);
	    remoteViews.setViewVisibility(R.id.task_notification_content, View.VISIBLE);
	    
	    // The wrapped Intent names no action or component; the time-based request code keeps each
	    // call's PendingIntent distinct.
	    PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), 
		      	 new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

	    notification.icon = R.drawable.notify;
	    notification.flags = Notification.FLAG_AUTO_CANCEL;
	    notification.when = System.currentTimeMillis();
	    notification.tickerText = text;
	    notification.contentView = remoteViews;
	    notification.contentIntent = contentIntent;
	}

}
