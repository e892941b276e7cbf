/*
 * Fuzzy-search result for a single video, extending SearchItem directly rather than
 * AccurateSearchItem. Besides plain fields, it derives two flags, isVip from fee and isWebPlay
 * from mobileLimit. showViewArea turns them into answers for the VIP and web-play view areas.
 */
package com.sohu.ltevideo.search.entity;

public class FuzzySearchItem extends SearchItem {
	private int cid;
	private int fee;
	private String hor_big_pic;
	private int ipLimit;
	private int isugc;
	private int mobileLimit;
	private String newcid;
	private long sid;
	private String tip;
	private String tv_name;
	private long vid;

	public int getCid() {
		return cid;
	}

	public int getFee() {
		return fee;
	}

	public String getHor_big_pic() {
		return hor_big_pic;
	}

	public int getIpLimit() {
		return ipLimit;
	}

	public int getIsugc() {
		return isugc;
	}

	public int getMobileLimit() {
		return mobileLimit;
	}

	public String getNewcid() {
		return newcid;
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

	public long getVid() {
		return vid;
	}

	/**
	 * Only fee == 1 counts as VIP; 0, 2 or any other value gives false.
	 */
	public boolean isVip() {
		return getFee()==1;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public void setHor_big_pic(String hor_big_pic) {
		this.hor_big_pic = hor_big_pic;
	}

	public void setIpLimit(int ipLimit) {
		this.ipLimit = ipLimit;
	}

	public void setIsugc(int isugc) {
		this.isugc = isugc;
	}

	public void setMobileLimit(int mobileLimit) {
		this.mobileLimit = mobileLimit;
	}

	public void setNewcid(String newcid) {
		this.newcid = newcid;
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

	public void setVid(long vid) {
		this.vid = vid;
	}

	/**
	 * Same switch as AccurateSearchItem.showViewArea. Example: with fee = 1 and mobileLimit = 0,
	 * VIP_IMG gives true, WEB_IMG gives false, and every other area gives false.
	 */
	@Override
	public boolean showViewArea(int viewArea) {
		boolean result=false;
		switch (viewArea) {
		case VIEW_AREA_VIP_IMG:
			result = isVip();
			break;
		case VIEW_AREA_WEB_IMG:
			result = isWebPlay();
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Only mobileLimit == 1 gives true.
	 */
	public boolean isWebPlay() {
		return getMobileLimit()==1;
	}

}
