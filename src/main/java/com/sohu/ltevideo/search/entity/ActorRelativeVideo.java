/*
 * Plain data holder for one video linked to a person, with a getter and a setter for each field
 * and no other logic. Numeric fields start at 0 and strings at null, except type, which starts at
 * -1.
 */
package com.sohu.ltevideo.search.entity;

public class ActorRelativeVideo {
	private String date;
	private int fee;
	private String hor_big_pic;
	private long sid;
	private String tip;
	private String tv_name;
	/**
	 * Starts at -1 rather than 0 until setType is called.
	 */
	private int type=-1;
	private String ver_big_pic;
	private String versionid;
	private long vid;
	public ActorRelativeVideo() {
		super();
	}
	public String getDate() {
		return date;
	}

	public int getFee() {
		return fee;
	}
	public String getHor_big_pic() {
		return hor_big_pic;
	}
	public long getSid() {
		return sid;
	}
	public String getTip() {
		return tip;
	}
	public String getTv_name() {
		return tv_name;
	}
	public int getType() {
		return type;
	}
	public String getVer_big_pic() {
		return ver_big_pic;
	}
	public String getVersionid() {
		return versionid;
	}
	public long getVid() {
		return vid;
	}
	public void setDate(String date) {
		this.date = date;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}
	public void setHor_big_pic(String hor_big_pic) {
		this.hor_big_pic = hor_big_pic;
	}
	public void setSid(long sid) {
		this.sid = sid;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public void setTv_name(String tv_name) {
		this.tv_name = tv_name;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setVer_big_pic(String ver_big_pic) {
		this.ver_big_pic = ver_big_pic;
	}
	public void setVersionid(String versionid) {
		this.versionid = versionid;
	}
	public void setVid(long vid) {
		this.vid = vid;
	}
}
