/*
 * Fills a Notification announcing updates to subscribed videos from the list passed to the
 * constructor. The ticker and content text depend on the list size. One update names the album and
 * its video order; two name both albums joined by the comma string; more name the first two
 * followed by the and-so-on string. A null or empty list uses a default string. The title line is
 * the app name, followed by the update count when that count is above zero. Tapping sends a fixed
 * subscribe broadcast.
 */
package com.sohu.ltevideo.service.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.sohu.app.entity.subscribe.SubscribeVideoDetail;
import com.sohu.app.widgetHelper.notification.SubNotification;
import com.sohu.ltevideo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class SubscribeNotification extends SubNotification {

    private final List<SubscribeVideoDetail> subscribeVideos;
    private final Context context;

    public SubscribeNotification(Context context, List<SubscribeVideoDetail> subscribeVideos) {
        super(context);
        this.subscribeVideos = subscribeVideos;
        this.context = context;
    }

    @Override
    public void setNotification(Notification notification) {
        // Assigning replaces any flags the notification already had, so only auto-cancel stays
        // set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // 构造新通知的标题和二级标题
        String title = context.getString(R.string.app_name);
        String statusBarTickerText = null;
        if (subscribeVideos != null && subscribeVideos.size() != 0) {
            // 有订阅视频更新
            int updateCounts = subscribeVideos.size();
            // Example: albums A, B and C give the "more" text built from A, the comma string, B
            // and the and-so-on string; C and any later albums are never named.
            switch (updateCounts) {
                case 1:
                    statusBarTickerText = String.format(context.getString(R.string.subsribe_one_notification),
                            subscribeVideos.get(0).getAlbumName())
                            + String.format(context.getString(R.string.update_to_series), subscribeVideos.get(0)
                                    .getVideoOrder());
                    break;
                case 2:
                    statusBarTickerText = String.format(context.getString(R.string.subsribe_more_notification),
                            subscribeVideos.get(0).getAlbumName() + context.getString(R.string.comma)
                                    + subscribeVideos.get(1).getAlbumName());
                    break;
                default:
                    statusBarTickerText = String.format(context.getString(R.string.subsribe_more_notification),
                            subscribeVideos.get(0).getAlbumName() + context.getString(R.string.comma)
                                    + subscribeVideos.get(1).getAlbumName() + context.getString(R.string.and_so_on));
                    break;
            }
        } else {
            // 没有订阅视频更新
            statusBarTickerText = context.getString(R.string.subsribe_notification_default);
        }
        if (statusBarTickerText == null) {
            statusBarTickerText = "";
        }

        // A new RemoteViews is created on each call, so no text from an earlier call carries over.
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        RemoteViews contentView = notification.contentView;
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        contentView.setTextViewText(R.id.notification_time, sdf.format(date));
        notification.contentView.setTextViewText(R.id.notification_content, statusBarTickerText);

        notification.tickerText = statusBarTickerText;
        notification.icon = R.drawable.notify;
        notification.when = System.currentTimeMillis();

        Intent mIntent = new Intent("com.sohu.ltevideo.receiver.subscribe.broadcast.action");
        // Request code 0, flags 0 and an action-only intent mean each call gets the same
        // PendingIntent for this action, with no extras.
        notification.contentIntent = PendingIntent.getBroadcast(context, 0, mIntent, 0);

        int updateCounts = 0;
        if (subscribeVideos != null) {
            updateCounts = subscribeVideos.size();
        }

        // Example: with app name N and 3 updates the title is "N 3" followed by the number string;
        // with no updates it is "N " with a trailing space.
        StringBuilder theNewStringBuilder = new StringBuilder();
        theNewStringBuilder.append(title).append(" ");
        if (updateCounts > 0) {
            theNewStringBuilder.append(updateCounts).append(context.getString(R.string.number));
        }
        notification.contentView.setTextViewText(R.id.notification_title, theNewStringBuilder);
    }

}
