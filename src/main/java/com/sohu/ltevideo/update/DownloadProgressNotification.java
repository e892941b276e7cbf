/*
 * Fills a caller-supplied Notification with update-download progress, showing a 0–100 bar and
 * percentage label in place of the text line. The caller stores a value with setProgress and then
 * calls setNotification, which reads it; a stored value reaches the view only on the next
 * setNotification call.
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

public final class DownloadProgressNotification extends SubNotification {

	/**
	 * Percentage on a 0–100 scale; starts at 0 and is not clamped, so values outside that range
	 * reach the bar and label unchanged.
	 */
	private int progress;
	
	private final String version;
	
	private final Context context;
	
    private RemoteViews remoteViews ;
	
	public DownloadProgressNotification(Context context,String version) {
		super(context);
		this.context=context;
		progress=0;
		this.version=version;
	}

	public final void setProgress(int newProgress){
		this.progress=newProgress;
	}
	
	@Override
	public final void setNotification(Notification notification) {
		if(notification==null){
			return;
		}
		
		String title = context.getResources().getString(R.string.alert_update);
		String tipsText = context.getResources().getString(R.string.apk_downloaded_msg);
		String text=(version==null || "".equals(version.trim()))?context.getResources().getString(R.string.destVersUpdateion):versionChar+version;
		
		// Built even though its line is hidden below, because it also becomes the ticker text.
		text=tipsText+text+context.getResources().getString(R.string.apk_downloading_msg);
		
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
	    // The reverse of the other update notifications: progress area shown, text line hidden.
	    remoteViews.setViewVisibility(R.id.task_progress_area, View.VISIBLE);
	    remoteViews.setViewVisibility(R.id.task_notification_content, View.GONE);
	    
	    // Max is 100 and the bar is determinate; progress 42 draws a bar 42% full and the label
	    // reads "42%".
	    remoteViews.setProgressBar(R.id.task_progressBar,100,progress,false);
	    remoteViews.setTextViewText(R.id.task_size_text, String.valueOf(progress)+"%");
	    
	    PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), 
		      	 new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

	    notification.icon = R.drawable.notify;
	    notification.flags = Notification.FLAG_AUTO_CANCEL;
	    notification.when = System.currentTimeMillis();
	    notification.contentView = remoteViews;
	    notification.contentIntent = contentIntent;
	    notification.tickerText=text;
	}

}
