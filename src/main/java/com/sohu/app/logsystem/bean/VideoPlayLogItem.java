/*
 * Setters store the play fields under their query keys, and Logger sends them to mobile/vv. The
 * getters read the same map back, so a value set as text is returned as text. The int getters
 * parse that text again. The keys vid, sid, catecode, definition, player_type, live_play_type and
 * vtype match those of PlayQualityLogItem.
 */
package com.sohu.app.logsystem.bean;

/**
 * One play event (msg "playCount", "videoStart", "breakoff" ...) with the video it concerns and
 * the player's state. VideoPlayFlow reads some fields back to build quality items.
 */
public class VideoPlayLogItem extends LogItem {

	public void setMsg(String msg) {
		put("msg", msg);
	}

	public String getMsg() {
		// Returns "" rather than null when msg was never set.
		return get("msg");
	}

	public void setPlayId(String playId) {
		put("play_id", playId);
	}

	public void setPlayTime(String playTime) {
		put("play_time", playTime);
	}

	public void setStartTime(String startTime) {
		put("start_time", startTime);
	}

	public void setVideoId(String videoId) {
		put("vid", videoId);
	}

	public String getVideoId() {
		// "" when unset; the same holds for getAlbumId, getGlobleCategoryCode and getVtype.
		return get("vid");
	}

	public void setAlbumId(String albumId) {
		put("sid", albumId);
	}

	public String getAlbumId() {
		return get("sid");
	}

	public void setVideoType(String videoType) {
		put("video_type", videoType);
	}

	public void setVideoDuration(String duration) {
		put("duration", duration);
	}

	public void setExtraInfo(String extraInfo) {
		put("extra_info", extraInfo);
	}

	public void setCategoryId(String categoryId) {
		put("cid", categoryId);
	}

	public void setProductionCompany(String company) {
		put("company", company);
	}

	public void setLanguage(String language) {
		put("language", language);
	}

	public void setArea(String area) {
		put("area", area);
	}

	public void setGlobleCategoryCode(String categoryCode) {
		put("catecode", categoryCode);
	}

	public String getGlobleCategoryCode() {
		return get("catecode");
	}

	public void setScreenType(int screenType) {
		put("screen_type", screenType);
	}

	public void setVideoDefinition(int definition) {
		put("definition", definition);
	}

	public int getVideoDefinition() {
		// Parses the stored text back, giving 0 when the field was never set, so an unset
		// definition cannot be told apart from 0.
		return getInt("definition");
	}

	public void setPlayerType(int playerType) {
		put("player_type", playerType);
	}

	public int getPlayerType() {
		// 0 when unset, as with getLivePlayType.
		return getInt("player_type");
	}

	public void setLivePlayType(int livePlayType) {
		put("live_play_type", livePlayType);
	}

	public int getLivePlayType() {
		return getInt("live_play_type");
	}

	public void setChannelId(String channelId) {
		put("channel_id", channelId);
	}

	public void setWatchType(int watchType) {
		put("watch_type", watchType);
	}

	public void setVtype(String vtype) {
		put("vtype", vtype);
	}

	public String getVtype() {
		return get("vtype");
	}

	@Override
	public String getPath() {
		return "mobile/vv";
	}
}
