/*
 * A read-only holder with no setters or constructor, so its fields can only be filled by
 * reflection, such as the Gson parsing in DataParser, which matches fields by name; renaming
 * tv_name or the picture fields would leave them null.
 */
package com.sohu.app.entity;

/**
 * A favourite as the user center lists it.
 */
public class FavoriteVideo {
	private long vid;
	private long sid;
	private int cid;
	private String tv_name;
	private String subject_name;
	private int fee;
	private String video_big_pic;
	private String hor_big_pic;
	private String ver_big_pic;

	public long getVid() {
		return vid;
	}

	public long getSid() {
		return sid;
	}

	public int getCid() {
		return cid;
	}

	public String getTv_name() {
		return tv_name;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public int getFee() {
		return fee;
	}

	public String getVideo_big_pic() {
		return video_big_pic;
	}

	public String getHor_big_pic() {
		return hor_big_pic;
	}

	public String getVer_big_pic() {
		return ver_big_pic;
	}
}
