/*
 * A plain mutable bean in which every field has a getter and a setter, with no checks, defaults or
 * conversions, so an instance holds exactly what its last setter calls put in. Ids, times and
 * lengths are kept as text, and only the fee flag and the status are ints, so callers must parse
 * the text fields before any arithmetic.
 */
package com.sohu.app.entity;

/**
 * One play record as the app keeps it: what was played (play id, album, category, episode),
 * how far (played seconds of tvLength; status 2 means watched to the end), when, by whom
 * (passport) and from which client, its picture, local file and fee flag (1 = paid).
 */
public class PlayHistory {
	/**
	 * Text rather than a number, so ids must be compared with equals, not ==.
	 */
	private String playId;
	private String subjectId;
	private String title;
	/**
	 * Seconds as text, like tvLength below, so progress must be parsed first; for example, "900"
	 * played of "1800" is half the video.
	 */
	private String playedTime;
	private String tvLength;
	private String clientType;
	private String picPath;
	private String categoryId;
	private String lastWatchTime;
	private String passport;
	private String localUrl;
	/**
	 * An int, unlike the text fields beside it; the class gives a meaning only to the value 1,
	 * which marks a paid video.
	 */
	private int tvIsFee;
	private String playOrder;
	private String nextPlayId;
	/**
	 * Defaults to 0 until set; 2 is the only value this class gives a meaning to.
	 */
	private int status;

	public String getPlayId() {
		return playId;
	}

	public void setPlayId(String playId) {
		this.playId = playId;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPlayedTime() {
		return playedTime;
	}

	public void setPlayedTime(String playedTime) {
		this.playedTime = playedTime;
	}

	public String getTvLength() {
		return tvLength;
	}

	public void setTvLength(String tvLength) {
		this.tvLength = tvLength;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getLastWatchTime() {
		return lastWatchTime;
	}

	public void setLastWatchTime(String lastWatchTime) {
		this.lastWatchTime = lastWatchTime;
	}

	public String getPassport() {
		return passport;
	}

	public void setPassport(String passport) {
		this.passport = passport;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public int getTvIsFee() {
		return tvIsFee;
	}

	public void setTvIsFee(int tvIsFee) {
		this.tvIsFee = tvIsFee;
	}

	public String getPlayOrder() {
		return playOrder;
	}

	public void setPlayOrder(String playOrder) {
		this.playOrder = playOrder;
	}

	public String getNextPlayId() {
		return nextPlayId;
	}

	public void setNextPlayId(String nextPlayId) {
		this.nextPlayId = nextPlayId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
