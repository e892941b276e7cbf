/*
 * Holds one album's details for reading only: each field has a getter and none has a setter, so
 * the shown code never changes the values once the object is filled. Because it is Serializable,
 * every field must stay of a serializable type.
 */
package com.sohu.app.openapi.entity;

import java.io.Serializable;

/**
 * An album (series, film, show) with its flags: fee, isFeeMonth, mobileLimit, ipLimit and
 * isDownload are 1 when set.
 */
public class Album implements Serializable {
	/**
	 * Fixed at 1 so the id does not change when fields change; a stored copy that lacks a newer
	 * field reads it back as 0 or null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A long here, while SearchVideo keeps sid as a string, so moving a value between the two
	 * needs parsing.
	 */
	private long sid;
	private String tv_name;
	private int tv_category_id;
	private String cateCode;
	private int tv_area_id;
	private String tv_area;
	private String tv_year;
	private String update_time;
	private String director;
	private String main_actor;
	private String tv_cont_cats;
	private String tv_desc;
	private int tvSets;
	private int fee;
	private int isFeeMonth;
	private int mobileLimit;
	private int ipLimit;
	private int isDownload;
	/**
	 * Six picture addresses, big and small in three forms; any that was never filled is null.
	 */
	private String video_big_pic;
	private String video_small_pic;
	private String hor_big_pic;
	private String hor_small_pic;
	private String ver_big_pic;
	private String ver_small_pic;

	public long getSid() {
		return sid;
	}

	public String getTv_name() {
		return tv_name;
	}

	public int getTv_category_id() {
		return tv_category_id;
	}

	public String getCateCode() {
		return cateCode;
	}

	public int getTv_area_id() {
		return tv_area_id;
	}

	public String getTv_area() {
		return tv_area;
	}

	public String getTv_year() {
		return tv_year;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public String getDirector() {
		return director;
	}

	public String getMain_actor() {
		return main_actor;
	}

	public String getTv_cont_cats() {
		return tv_cont_cats;
	}

	public String getTv_desc() {
		return tv_desc;
	}

	public int getTvSets() {
		return tvSets;
	}

	public int getFee() {
		return fee;
	}

	public int getIsFeeMonth() {
		return isFeeMonth;
	}

	public int getMobileLimit() {
		return mobileLimit;
	}

	public int getIpLimit() {
		return ipLimit;
	}

	public int getIsDownload() {
		return isDownload;
	}

	public String getVideo_big_pic() {
		return video_big_pic;
	}

	public String getVideo_small_pic() {
		return video_small_pic;
	}

	public String getHor_big_pic() {
		return hor_big_pic;
	}

	public String getHor_small_pic() {
		return hor_small_pic;
	}

	public String getVer_big_pic() {
		return ver_big_pic;
	}

	public String getVer_small_pic() {
		return ver_small_pic;
	}
}
