/*
 * Each setter maps one action field to its query key, and Logger sends the item to mobile/action.
 * A field never set is left out of the query. A null string is sent as an empty value.
 */
package com.sohu.app.logsystem.bean;

/**
 * One user action: the action id, when it happened and what it concerned.
 */
public class UserActionLogItem extends LogItem {

	public void setActionId(int actionId) {
		// Stored as its decimal text.
		put("action_id", actionId);
	}

	public void setActionValue(String actionValue) {
		put("action_value", actionValue);
	}

	public void setStartTime(String startTime) {
		put("start_time", startTime);
	}

	public void setVideoId(String videoId) {
		put("vid", videoId);
	}

	public void setAlbumId(String albumId) {
		put("sid", albumId);
	}

	public void setGlobleCategoryCode(String categoryCode) {
		put("catecode", categoryCode);
	}

	public void setExtraInfo(String extraInfo) {
		put("extra_info", extraInfo);
	}

	@Override
	public String getPath() {
		return "mobile/action";
	}
}
