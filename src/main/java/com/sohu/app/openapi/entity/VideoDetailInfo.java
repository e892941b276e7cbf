/*
 * Holds one video's details, readable only through getters except cid, the single field a caller
 * may set after parsing. Being Serializable, an instance can be written to a stream whole.
 */
package com.sohu.app.openapi.entity;

import java.io.Serializable;

/**
 * Details of a single video: its texts, flags, share address and MP4 addresses. cid is
 * set by the client from the page that asked.
 */
public class VideoDetailInfo implements Serializable {
	/**
	 * A fixed version id lets Java deserialize instances written before compatible field changes;
	 * changing it rejects them.
	 */
	private static final long serialVersionUID = 1L;

	private long vid;
	/**
	 * Unlike the long ids, this is a String, and it stays null until setCid is called unless the
	 * answer itself carries cid.
	 */
	private String cid;
	private long sid;
	private String tv_name;
	private String cateCode;
	private String tv_desc;
	private String main_actor;
	private String tv_cont_cats;
	/**
	 * Numbers read 0 when absent, so a 0 score, fee or mobileLimit may just mean the value was not
	 * sent.
	 */
	private float tv_score;
	private String time_length;
	private int fee;
	private int mobileLimit;
	private String hor_big_pic;
	private String tv_url;
	private String shareUrl;
	private String url_nor_mp4;
	private String url_high_mp4;
	private String url_super_mp4;
	private String url_ori_mp4;

	public long getVid() {
		return vid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public long getSid() {
		return sid;
	}

	public String getTv_name() {
		return tv_name;
	}

	public String getCateCode() {
		return cateCode;
	}

	public String getTv_desc() {
		return tv_desc;
	}

	public String getMain_actor() {
		return main_actor;
	}

	public String getTv_cont_cats() {
		return tv_cont_cats;
	}

	public float getTv_score() {
		return tv_score;
	}

	public String getTime_length() {
		return time_length;
	}

	public int getFee() {
		return fee;
	}

	public int getMobileLimit() {
		return mobileLimit;
	}

	public String getHor_big_pic() {
		return hor_big_pic;
	}

	public String getTv_url() {
		return tv_url;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getUrl_nor_mp4() {
		return url_nor_mp4;
	}

	public String getUrl_high_mp4() {
		return url_high_mp4;
	}

	public String getUrl_super_mp4() {
		return url_super_mp4;
	}

	public String getUrl_ori_mp4() {
		return url_ori_mp4;
	}
}
