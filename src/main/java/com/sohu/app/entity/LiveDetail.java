package com.sohu.app.entity;

/**
 * One show of a live channel's programme and its start time (yyyy-MM-dd HH:mm:ss).
 */
public class LiveDetail {
	private String name;
	private String startDate;

	public String getName() {
		return name;
	}

	public String getStartDate() {
		return startDate;
	}
}
