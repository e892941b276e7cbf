/*
 * Builds the status bar notification for one push item carried in an intent. The intent, holding
 * the PushTypeMessage under push_msg_key, is kept at construction. setNotification fills the given
 * Notification from it: a custom layout with the app name, the current HH:mm time and the alert
 * text, plus a broadcast PendingIntent that sends the same intent when the notification is tapped.
 */
package com.sohu.ltevideo.service.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.sohu.app.push.entity.PushTypeMessage;
import com.sohu.app.widgetHelper.notification.SubNotification;
import com.sohu.ltevideo.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 将一条pushtypemessage 包装为notification
 */

public final class PushNotification extends SubNotification
{
    private Intent intent;
    
    private Context context;

    public PushNotification(Context context, Intent intent)
    {
        super(context);
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void setNotification(Notification noti)
    {
        PushTypeMessage pushTypeMessage = (PushTypeMessage) intent.getSerializableExtra("push_msg_key");
       
       // Without a push item, the notification is left as passed in.
       if(pushTypeMessage != null) {  // configure notification
            noti.flags = Notification.FLAG_AUTO_CANCEL;
            String alertMsg = pushTypeMessage.getAlertMsg();

            // A null alert shows as empty text in both the view and the ticker.
            alertMsg = alertMsg == null ? "" : alertMsg;
            noti.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
            noti.contentView.setTextViewText(R.id.notification_title, this.context.getString(R.string.app_name));

            Date date = new Date();

            DateFormat dateFormat = new SimpleDateFormat("HH:mm");
            String dateTime = dateFormat.format(date);

            noti.contentView.setTextViewText(R.id.notification_time, dateTime);
            noti.contentView.setTextViewText(R.id.notification_content, alertMsg);

            noti.tickerText = alertMsg; // 第一次出现在状态栏的文字

            noti.icon = R.drawable.notify;
            noti.when = System.currentTimeMillis();
            // The push id is the request code, so each push gets its own PendingIntent. Intents
            // that differ only in extras would otherwise match and share one, and flags 0 leaves
            // an existing match unchanged.
            noti.contentIntent = PendingIntent.getBroadcast(context, pushTypeMessage.getPushId(), intent, 0);
        }
    }

}
