package com.sohu.app.entity;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * What a task notification shows: ticker, title, content and time texts, icon, flags, the
 * (tag, id) pair it is posted under, the intent a tap sends and its custom layout.
 */
public class SohuTaskNotifyEntity {
	private Context context;
	private String ticker;
	private String title;
	private String content;
	private String time;
	private long when;
	private int flag;
	private int iconId;
	private int id;
	private String tag;
	private PendingIntent pendingIntent;
	private RemoteViews remoteViews;

	/**
	 * The layout to fill for the next update: the one already shown, or the given one the first
	 * time.
	 */
	public RemoteViews getCurrentRemoteViews(RemoteViews views) {
		return remoteViews != null ? remoteViews : views;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getTicker() {
		return ticker;
	}

	public void setTicker(String ticker) {
		this.ticker = ticker;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public long getWhen() {
		return when;
	}

	public void setWhen(long when) {
		this.when = when;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public PendingIntent getPendingIntent() {
		return pendingIntent;
	}

	public void setPendingIntent(PendingIntent pendingIntent) {
		this.pendingIntent = pendingIntent;
	}

	public RemoteViews getRemoteViews() {
		return remoteViews;
	}

	public void setRemoteViews(RemoteViews remoteViews) {
		this.remoteViews = remoteViews;
	}
}
