package com.sohu.app.entity;

/**
 * One row of the personal center: its name and icon resources, the view id it opens
 * (intentId), and a notice text with a count.
 */
public class IndividualData {
	private int stringId;
	private int drawableId;
	private int intentId;
	private String noticeString;
	private int noticeNum;

	public IndividualData(int stringId, int drawableId, int intentId, String noticeString, int noticeNum) {
		this.stringId = stringId;
		this.drawableId = drawableId;
		this.intentId = intentId;
		this.noticeString = noticeString;
		this.noticeNum = noticeNum;
	}

	public int getStringId() {
		return stringId;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public int getIntentId() {
		return intentId;
	}

	public String getNoticeString() {
		return noticeString;
	}

	public int getNoticeNum() {
		return noticeNum;
	}
}
