/*
 * Each setter stores one quality field under the query key the log service reads, and Logger sends
 * the fields to mobile/quality in the order they were first set. A null string is sent as an empty
 * value. An int setter stores decimal text, so setBufferNum(3) yields "buffer_num=3". Setting a
 * field again replaces its value but keeps its first position.
 */
package com.sohu.app.logsystem.bean;

/**
 * One play quality report (buffering, stall, error or heartbeat) with the CDN details the player
 * gave.
 */
public class PlayQualityLogItem extends LogItem {

	public void setCode(String code) {
		put("code", code);
	}

	public void setError(String error) {
		put("error", error);
	}

	public void setOther(String other) {
		put("other", other);
	}

	public void setDuration(String duration) {
		put("duration", duration);
	}

	public void setBufferNum(int bufferNum) {
		put("buffer_num", bufferNum);
	}

	public void setCatonTime(String catonTime) {
		put("caton_time", catonTime);
	}

	public void setCttime(String cttime) {
		put("cttime", cttime);
	}

	public void setQos(String qos) {
		put("qos", qos);
	}

	public void setPlayId(String playId) {
		put("play_id", playId);
	}

	public void setPlayerType(int playerType) {
		put("player_type", playerType);
	}

	public void setVideoId(String videoId) {
		// The video goes under "vid" and the album under "sid", the same keys VideoPlayLogItem
		// uses.
		put("vid", videoId);
	}

	public void setAlbumId(String albumId) {
		put("sid", albumId);
	}

	public void setLivePlayType(int livePlayType) {
		put("live_play_type", livePlayType);
	}

	public void setVideoDefinition(int definition) {
		put("definition", definition);
	}

	public void setGlobleCategoryCode(String categoryCode) {
		put("catecode", categoryCode);
	}

	public void setVtype(String vtype) {
		put("vtype", vtype);
	}

	public void setCdnId(String cdnId) {
		put("cdnid", cdnId);
	}

	public void setCdnIp(String cdnIp) {
		put("cdnip", cdnIp);
	}

	public void setClientIp(String clientIp) {
		put("clientip", clientIp);
	}

	public void setDuFile(String duFile) {
		put("du_file", duFile);
	}

	public void setCdnFile(String cdnFile) {
		put("cdn_file", cdnFile);
	}

	public void setHttpCode(String httpCode) {
		put("httpcode", httpCode);
	}

	@Override
	public String getPath() {
		return "mobile/quality";
	}
}
