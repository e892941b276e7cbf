/*
 * Posts and cancels status-bar notifications through the system NotificationManager looked up from
 * the stored context. showNotification creates an empty Notification, lets the subclass fill it
 * through setNotification, then posts it under the given tag and id, so a later post with the same
 * tag and id replaces it.
 */
package com.sohu.app.widgetHelper.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public abstract class SubNotification {
	/**
	 * 版本号前面的标识字符
	 */
	public static String versionChar = "v";

	public static int NOTIFICATION_PUSH = 3;

	/**
	 * Set once by the constructor; each method uses it only to look up the notification service.
	 */
	private Context notificationContext;

	/**
	 * @param context
	 *            用于获取NotificationManager的上下文
	 */
	public SubNotification(Context context) {
		notificationContext = context;
	}

	/**
	 * 
	 * @param fragment
	 *            通知的tag，用于区分使用同一ID的不同通知
	 * @param id
	 *            通告的ID，可以根据需要，自己定义
	 */
	public void showNotification(String fragment, int id) {
		NotificationManager manager = (NotificationManager) notificationContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		setNotification(notification);
		manager.notify(fragment, id, notification);
		StringBuilder builder = new StringBuilder();
		builder.append("tag = ").append(fragment).append(",id = ").append(id);
	}

	/**
	 * 由子类设置通知的具体内容
	 * 
	 * @param notification
	 */
	public abstract void setNotification(Notification notification);

	/**
	 * 取消指定的通知，tag为null时只按ID取消
	 * 
	 * @param fragment
	 *            原因同showNotification方法
	 * @param id
	 */
	public void cancelNotification(String fragment, int id) {
		NotificationManager manager = (NotificationManager) notificationContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (fragment == null) {
			// A null tag cancels by id alone, which matches notifications that were posted with a
			// null tag.
			manager.cancel(id);
		} else {
			manager.cancel(fragment, id);
		}
	}

	public void cancelAllNotification() {
		NotificationManager manager = (NotificationManager) notificationContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}
}
