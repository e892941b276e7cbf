package com.sohu.app.openapi.entity;

/**
 * One channel of the channel list: its category code (channelId), the older numeric channel id
 * still used by the widget, the name shown, its icon and the list layout it prefers.
 */
public class Channel {
	private int channelId;
	private int oldChannelId;
	private String displayName;
	private String channelIcon;
	private int layout;

	/**
	 * News channels: their videos are not albums and keep no play history.
	 */
	public static boolean isNews(String cid) {
		if (cid == null) {
			return false;
		}
		try {
			int id = Integer.parseInt(cid.trim());
			return id == 9 || id == 13 || id == 25 || id == 1300;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public int getChannelId() {
		return channelId;
	}

	public int getOldChannelId() {
		return oldChannelId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getmChannelIcon() {
		return channelIcon;
	}

	public int getLayout() {
		return layout;
	}
}
