/*
 * Carries one top-list entry as read-only values, and TopVideoResponse holds a list of them. The
 * snake_case field names stay as they are so that name-based mapping finds the keys.
 */
package com.sohu.app.openapi.entity;

/**
 * One entry of a channel's top list.
 */
public class TopVideo {
	private long sid;
	private long vid;
	private String tv_name;
	private String tv_desc;
	private String main_actor;
	private String contCats;
	/**
	 * Both counts read 0 when the answer omits them, so 0 cannot tell an omitted count from a real
	 * zero.
	 */
	private int tv_set_total;
	private int tv_set_now;
	private String s_url;
	private String tv_big_pic;
	private String hor_big_pic;
	private String ver_big_pic;

	public long getSid() {
		return sid;
	}

	public long getVid() {
		return vid;
	}

	public String getTv_name() {
		return tv_name;
	}

	public String getTv_desc() {
		return tv_desc;
	}

	public String getMain_actor() {
		return main_actor;
	}

	public String getContCats() {
		return contCats;
	}

	public int getTv_set_total() {
		return tv_set_total;
	}

	public int getTv_set_now() {
		return tv_set_now;
	}

	public String getS_url() {
		return s_url;
	}

	public String getTv_big_pic() {
		return tv_big_pic;
	}

	public String getHor_big_pic() {
		return hor_big_pic;
	}

	public String getVer_big_pic() {
		return ver_big_pic;
	}
}
