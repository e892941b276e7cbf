package com.sohu.app.entity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * A task (upload, download) notification filled from a SohuTaskNotifyEntity. Posting it again
 * under the same tag and id replaces the one shown.
 */
public class SoHuTaskNotification extends Notification {
	private SohuTaskNotifyEntity entity;

	public void setSohuTaskNotifyEntity(SohuTaskNotifyEntity entity) {
		this.entity = entity;
	}

	/**
	 * Copies the entity into the notification and posts it; does nothing without an entity.
	 */
	public void notify(Context context) {
		if (entity == null || context == null) {
			return;
		}
		icon = entity.getIconId();
		tickerText = entity.getTicker();
		when = entity.getWhen();
		flags = entity.getFlag();
		contentView = entity.getRemoteViews();
		contentIntent = entity.getPendingIntent();
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.notify(entity.getTag(), entity.getId(), this);
		}
	}
}
