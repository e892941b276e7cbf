/*
 * Fills a Notification for the push message that the intent carries under "push_msg_key". The
 * custom layout shows the app name, the current HH:mm time and the message's alert text, with the
 * progress area hidden. Tapping sends a broadcast that re-delivers the same intent and cancels the
 * notification.
 */
package com.sohu.ltevideo.service.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.sohu.app.push.entity.PushTypeMessage;
import com.sohu.app.widgetHelper.notification.SubNotification;
import com.sohu.ltevideo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 推送消息的通知栏
 */
public final class PushTaskNotification extends SubNotification {

    private RemoteViews remoteViews;

    private final Intent intent;

    private final Context context;

    public PushTaskNotification(Context context, Intent intent) {
        super(context);
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void setNotification(Notification notification) {
        // A null notification, or an intent without a message, leaves the notification unchanged.
        if (notification == null) {
            return;
        }
        PushTypeMessage pushMessage = (PushTypeMessage) intent.getSerializableExtra("push_msg_key");
        if (pushMessage == null) {
            return;
        }
        String title = pushMessage.getAlertMsg();
        if (title == null) {
            title = "";
        }

        String appName = context.getString(R.string.app_name);
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String time = sdf.format(date);

        // The RemoteViews is created once and reused on later calls; all three texts and both
        // visibilities are set again on each call.
        if (remoteViews == null) {
            this.remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_task_layout);
        }

        this.remoteViews.setTextViewText(R.id.task_notification_title, appName);
        this.remoteViews.setTextViewText(R.id.task_notification_time, time);
        this.remoteViews.setTextViewText(R.id.task_notification_content, title);
        this.remoteViews.setViewVisibility(R.id.task_progress_area, View.GONE);
        this.remoteViews.setViewVisibility(R.id.task_notification_content, View.VISIBLE);

        // The push id is the request code, and FLAG_UPDATE_CURRENT replaces the extras of an
        // existing PendingIntent with the same id. Different ids therefore keep separate intents,
        // while a repeated id carries the latest message.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, pushMessage.getPushId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.icon = R.drawable.notify;
        // Assigning rather than OR-ing replaces any flags already set on the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        notification.tickerText = title;
        notification.contentView = remoteViews;
        notification.contentIntent = contentIntent;
    }
}
